/*
 * Wraps Unity Ads behind static methods for one interstitial and one rewarded placement, named by
 * the fixed strings Interstitial_Android and Rewarded_Android. init starts the SDK, and on success
 * both placements are loaded, with the shared load listener raising a ready flag for each one. The
 * shared show listener reloads a placement after each show: 2 seconds after completion or 15
 * seconds after a failure. It also reports rewarded outcomes to AdsManager.
 */
package sdk.adsdk;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import myapp.MainActivity;

public class Ads_unity {

	public static String TAG = AdsManager.TAG;
	public static boolean isAdEnabled = true;
	/**
	 * Assigned only in init, so showInterstitial and VideoAdShow need init to have run first.
	 */
	private static MainActivity activity;
	public static boolean debugMode = false;
	public static boolean isUnityInerReady;
	public static boolean isUnityRewardReady;

	public static String deviceID = "YOUR_TEST_DEVICE_ID";

	public static View adView;
	public static boolean getIntertistAdReady() {
		return isUnityInerReady && isAdEnabled;
	}

	public static boolean getRewardAdReady() {
		return isUnityRewardReady && isAdEnabled;
	}

	public static void init(){

		if (!isAdEnabled) return;

		//============unity============
		activity= MainActivity.activity;
		// Initializes with the application context and test mode off; loading begins only from the
		// completion callback.
		UnityAds.initialize(activity.getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new UnityAdsInitListener());

	}

	public static boolean showInterstitial(){

		if(!isAdEnabled){
			return false;
		}
		// Shows without checking isUnityInerReady; the true result reflects only isAdEnabled, and
		// failures come back through showListener.
		UnityAds.show(activity,"Interstitial_Android", new UnityAdsShowOptions(), showListener);
		return true;
	}

	public static boolean VideoAdShow(){

		if(!isAdEnabled){
			return false;
		}
		UnityAds.show(activity,"Rewarded_Android",showListener);
		return true;
	}


	private static IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {

		@Override
		public void onUnityAdsAdLoaded(String placementId) {

			// Ready flags are raised here and cleared only when loadInterAd or loadRewardAd starts
			// a new load, not when an ad is shown.
			if (placementId.equals("Interstitial_Android")) {
				isUnityInerReady = true;
			} else if (placementId.equals("Rewarded_Android")) {
				isUnityRewardReady = true;
			}
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			// Load failures are only logged, and the ready flag stays false until a later load
			// succeeds.
			Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
		}
	};


	private static IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
			if (placementId.equals("Interstitial_Android")) {
				//重新加载广告
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadInterAd();
					}
				},15 * 1000);
			}else if (placementId.equals("Rewarded_Android")) {
				// A rewarded show failure counts as a failed reward before the 15-second reload.
				AdsManager.onADFail();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						//重新加载广告
						loadRewardAd();
					}
				},15 * 1000);
			}
		}

		@Override
		public void onUnityAdsShowStart(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
			// Tells AdsManager that a rewarded ad is on screen; interstitial starts are only
			// logged.
			if (placementId.equals("Rewarded_Android")) AdsManager.isRewardShowing = true;
		}

		@Override
		public void onUnityAdsShowClick(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);

		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
			if(placementId.equals("Interstitial_Android")){
				//重新加载广告
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadInterAd();
					}
				},2 * 1000);
			}else if (placementId.equals("Rewarded_Android")) {
				//重新加载广告
				if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
					AdsManager.onADSuccess();
				} else {
					AdsManager.onADFail();
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadRewardAd();
					}
				},2 * 1000);
			}
		}
	};


	public static void loadInterAd(){

		// Cleared before requesting so the flag reflects only the load now in flight.
		isUnityInerReady = false;
		UnityAds.load("Interstitial_Android", loadListener);
	}

	public static void loadRewardAd(){

		isUnityRewardReady = false;
		UnityAds.load("Rewarded_Android", loadListener);
	}

	public static class UnityAdsInitListener implements IUnityAdsInitializationListener {

		@Override
		public void onInitializationComplete() {
			loadInterAd();
			loadRewardAd();
		}

		@Override
		public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
			// 初始化广告发生错误
			Log.d(AdsManager.TAG, "init failed = "+s);
		}
	}
}
