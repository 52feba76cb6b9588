package sdk.adsdk;

import android.util.Log;

/**
 * A rewarded ad's outcome arrives here from either network. The game reads Ads_admob.isAdRewarded.
 */
public class AdsManager {

	public static String TAG = "AdsManager";
	public static boolean isRewardShowing = false;

	//激励广告得到奖励
	public static void onADSuccess() {
		isRewardShowing = false;
		Ads_admob.isAdRewarded = true;
		Log.e(TAG, "reward ad success");
	}

	//激励广告没有奖励: not ready, failed or closed
	public static void onADFail() {
		isRewardShowing = false;
		Log.e(TAG, "reward ad fail");
	}

	public static boolean isRewardAdShowing() {
		return isRewardShowing;
	}
}
