/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads;

import android.app.Activity;

/** What the interstitial, rewarded and app-open ads share: loading, and one show each. */
public abstract class FullScreenAd {

	private FullScreenContentCallback callback = new FullScreenContentCallback() {};
	private boolean shown;

	/** Posts onAdLoaded(ad) for an ad unit ID of AdMob's form, else onAdFailedToLoad. */
	protected static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, T ad) {
		LoadAdError error = MobileAds.checkAdUnit(adUnitId);
		MobileAds.post(() -> {
			if (error == null) {
				loadCallback.onAdLoaded(ad);
			} else {
				loadCallback.onAdFailedToLoad(error);
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		show(activity, null);
	}

	/** As a user who watches to the end (earning the reward, where there is one) and closes the ad. */
	protected void show(Activity activity, Runnable reward) {
		if (shown || activity == null) {
			AdError error = new AdError(0, shown ? "The ad has already been shown." : "The activity is null.", "com.google.android.gms.ads");
			MobileAds.post(() -> callback.onAdFailedToShowFullScreenContent(error));
			return;
		}
		shown = true;
		MobileAds.post(() -> callback.onAdShowedFullScreenContent());
		MobileAds.post(() -> {
			if (reward != null) {
				reward.run();
			}
			callback.onAdDismissedFullScreenContent();
		});
	}
}
