/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		post(() -> listener.onInitializationComplete(new InitializationStatus()));
	}

	/** Results arrive later on the main thread, as they would from the network. */
	static void post(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}

	/** null for an ad unit ID of AdMob's form (ca-app-pub-digits/digits), else the load error that names it. */
	static LoadAdError checkAdUnit(String adUnitId) {
		if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
			return null;
		}
		return new LoadAdError(1, "Invalid ad unit ID: " + adUnitId, "com.google.android.gms.ads");
	}
}
