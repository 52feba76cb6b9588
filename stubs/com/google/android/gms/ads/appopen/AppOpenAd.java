/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

	public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

	public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback loadCallback) {
		load(adUnitId, loadCallback, new AppOpenAd());
	}

	public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
	}
}
