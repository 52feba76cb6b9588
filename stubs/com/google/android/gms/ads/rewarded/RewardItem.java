/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads.rewarded;

/** Handed to OnUserEarnedRewardListener; the project reads nothing from it. */
public class RewardItem {
}
