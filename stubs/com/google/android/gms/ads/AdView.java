/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view: the stand-in fetches and draws no ad. */
public class AdView extends View {

	private String adUnitId;
	private AdListener adListener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Posts the result to the listener set by then. */
	public void loadAd(AdRequest adRequest) {
		LoadAdError error = MobileAds.checkAdUnit(adUnitId);
		MobileAds.post(() -> {
			if (error == null) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(error);
			}
		});
	}

	public void pause() {}

	public void resume() {}

	public void destroy() {}
}
