/*
 * When created, stores itself in the static activity field, then runs Ads_admob setup, its banner
 * and Ads_unity setup in that order; pause, resume and destroy go to Ads_admob, destroy before the
 * superclass.
 */
package myapp;

import android.app.Activity;
import android.os.Bundle;

import sdk.adsdk.Ads_admob;
import sdk.adsdk.Ads_unity;

public class MainActivity extends Activity {

	public static MainActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Ads_admob.admob_init_oncreate();
		Ads_admob.initBanner();
		Ads_unity.init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ads_admob.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ads_admob.resume();
	}

	@Override
	protected void onDestroy() {
		Ads_admob.destroy();
		super.onDestroy();
	}
}
