package sdk.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import myapp.MyApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

	private static final String LOG_TAG = "AppOpenManager";
	/**
	 * Read once when the class loads, so later changes to Ads_adConfig.splash_admob are not picked
	 * up.
	 */
	private static final String AD_UNIT_ID = Ads_adConfig.splash_admob;

	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private final MyApplication myApplication;
	private Activity currentActivity;

	private static boolean isShowingAd = false;

	private long loadTime = 0;

	/**
	 * Constructor.
	 */
	public AppOpenManager(MyApplication myApplication) {
		this.myApplication = myApplication;
		// Registers for activity callbacks, which track the current activity and trigger a show on
		// every activity start.
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/** Request an ad. */
	public void fetchAd() {
		// Skips the request only while a fresh ad is held. It does not guard against a load
		// already in flight.
		if (isAdAvailable()) {
			return;
		}

		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						// Called when an app open ad has loaded.
						appOpenAd = ad;
						// The load timestamp drives the 4-hour expiry in isAdAvailable.
						loadTime = (new Date()).getTime();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Called when an app open ad has failed to load.
						Log.d(LOG_TAG, "loadAdError = "+loadAdError.getMessage());
					}
				};
		AdRequest request = getAdRequest();
		AppOpenAd.load(
				this.myApplication, AD_UNIT_ID, request,
				AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
	}

	/** Creates and returns ad request. */
	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	/** Utility method to check if ad was loaded in the last N hours. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		long dateDifference = (new Date()).getTime() - this.loadTime;
		// 3,600,000 ms per hour. For numHours = 4 the limit is 14,400,000 ms.
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Check if ad exists and can be shown. */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}


	/** Shows the ad if one isn't already showing. */
	public void showAdIfAvailable() {
		// Only show ad if there is not already an app open ad currently showing
		// and an ad is available.
		if (isShowingAd || !isAdAvailable() || AdsManager.isRewardAdShowing()) {

			Log.d(LOG_TAG, "Can not show ad.");
			fetchAd();

			return;
		}

		FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						// Set the reference to null so isAdAvailable() returns false.
						AppOpenManager.this.appOpenAd = null;
						isShowingAd = false;
						fetchAd();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
					}

					@Override
					public void onAdShowedFullScreenContent() {
						isShowingAd = true;
					}
				};

		Log.d(LOG_TAG, "Will show ad.");
		// Shows on the activity that is starting.
		appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
		appOpenAd.show(currentActivity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		currentActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		currentActivity = null;
	}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public void onActivityStarted(Activity activity) {
		// Runs on every activity start, including a return from the background.
		currentActivity = activity;
		showAdIfAvailable();
		Log.d(LOG_TAG, "onStart");
	}

	@Override
	public void onActivityStopped(Activity activity) {}
}
