/* Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): no network. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** Results are posted on the main thread, as they would arrive from the network. */
public class UnityAds {

	public enum UnityAdsInitializationError { INVALID_ARGUMENT }

	public enum UnityAdsLoadError { NOT_INITIALIZED }

	public enum UnityAdsShowError { NOT_READY }

	public enum UnityAdsShowCompletionState { COMPLETED }

	private static boolean initialized;
	private static final Set<String> loaded = new HashSet<>();

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		post(() -> {
			if (gameId == null || gameId.isEmpty()) {
				listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game ID is empty");
			} else {
				initialized = true;
				listener.onInitializationComplete();
			}
		});
	}

	public static void load(String placementId, IUnityAdsLoadListener listener) {
		post(() -> {
			if (!initialized) {
				listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "Unity Ads is not initialized");
			} else {
				loaded.add(placementId);
				listener.onUnityAdsAdLoaded(placementId);
			}
		});
	}

	public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
		show(activity, placementId, new UnityAdsShowOptions(), listener);
	}

	/** A loaded placement is used up by its show, watched to the end. */
	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		if (!loaded.remove(placementId)) {
			post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready"));
			return;
		}
		post(() -> listener.onUnityAdsShowStart(placementId));
		post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
	}

	private static void post(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}
}
