/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads.initialization;

/** Handed to OnInitializationCompleteListener; the project reads nothing from it. */
public class InitializationStatus {
}
