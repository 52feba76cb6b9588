/*
 * Wraps the AdMob SDK behind static methods for banner, interstitial and rewarded ads. They share
 * one activity taken from MainActivity.activity and one master switch, isAdEnabled.
 * admob_init_oncreate builds the ad unit lists from Ads_adConfig and starts MobileAds, and the
 * completion callback calls init, which loads the first interstitial and rewarded ad. Each
 * full-screen format keeps a loaded-ad reference plus a ready flag: load callbacks set the flag,
 * and show or dismiss callbacks clear it. The get*Ready methods combine those flags with
 * isAdEnabled, and rewarded outcomes go to AdsManager through onADSuccess and onADFail.
 */
package sdk.adsdk;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

import myapp.MainActivity;

public class Ads_admob {

	public static String TAG = AdsManager.TAG;
	public static boolean isAdEnabled = true;
	public static boolean isBannerLoaded = false;
	/**
	 * Set true only by the rewarded load callback and cleared at the start of every ViedoAdLoad;
	 * getRewardAdReady also requires rewardedAd to be non-null.
	 */
	public static boolean isADloaded;

	public static boolean isInit = false;
	public static boolean debugMode = false;
	public static AdView adView;
	public static boolean isIntertistReady_admob;
	public static boolean isRewardReady_admob;
	public static boolean isNativeAdReady_admob;
	/**
	 * Indexes into interAd; this class changes it only in initADuint, where it is reset to 0.
	 */
	public static int interAdIndex = 0;
	/**
	 * Indexes into videoAd; each ViedoAdLoad reads it and then advances it, stopping at the last
	 * configured rewarded ID.
	 */
	public static int videoAdIndex = 0;
	public static boolean isAdRewarded = false;

	public static RewardedAd rewardedAd;

	public static ArrayList<String> interAd;
	public static ArrayList<String> videoAd;

	private static MainActivity activity = MainActivity.activity;

	public static boolean getBannerAdReady() {
		return isBannerLoaded && isAdEnabled;
	}

	public static boolean getIntertistAdReady() {
		return isIntertistReady_admob && isAdEnabled;
	}

	public static boolean getNativeAdReady() {
		return isNativeAdReady_admob && isAdEnabled;
	}

	public static boolean getRewardAdReady() {
		return rewardedAd != null && isADloaded && isAdEnabled;
	}

	/**
	 * Counts banner failures starting from 1; the failure handler compares it with 6 and 12 to
	 * widen the retry delay, and a successful load resets it to 1.
	 */
	public static int bannerLoadFailedTimes = 1;
	public static int interLoadFailedTimes = 1;
	public static int videoLoadFailedTimes = 1;

	/**
	 * Multiplier on the 15-second banner retry delay, moving from 1 to 3 to 10; a successful load
	 * does not reset it.
	 */
	public static int bannerDTimes = 1;//loadAd间隔
	public static int interDTimes = 1;
	public static int videoDtimes = 1;


	public static String deviceID = "YOUR_TEST_DEVICE_ID";

	//admob 生命周期相关
	public static void admob_init_oncreate() {
		if (!isAdEnabled) {
			return;
		}
		// Re-read on each call because the field initializer captured MainActivity.activity only
		// once, when the class was first loaded.
		activity = MainActivity.activity;

		// Runs before the isInit guard, so every call rebuilds both ID lists and resets both
		// indices even when MobileAds was already started.
		initADuint();

		if (isInit) {
			return;
		}
		Log.e(TAG, "Admob MobileAds initialize 1");
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Ads_admob.init();
				Log.e(TAG, "Admob MobileAds initialize succeess");
			}
		});
		Log.e(TAG, "Admob MobileAds initialize 2");
		// Set as soon as initialize is requested, not when it completes, so a second call during
		// startup skips initialize while the pending completion still runs init.
		isInit = true;
	}

	public static void initADuint() {

		//广告初始化
		interAdIndex = 0;
		videoAdIndex = 0;

		interAd = new ArrayList<>();
		videoAd = new ArrayList<>();

		interAd.clear();
		videoAd.clear();

		// Copies the configured IDs in order; with an empty array the list stays empty and
		// getCurAdUnit would throw on get.
		for (int i = 0; i < Ads_adConfig.interstitialID_admob.length; i++) {
			interAd.add(Ads_adConfig.interstitialID_admob[i]);
		}
		for (int i = 0; i < Ads_adConfig.rewardedID_admob.length; i++) {
			videoAd.add(Ads_adConfig.rewardedID_admob[i]);
		}
	}

	/**
	 *
	 * @param type : 0(插页),1(视频)
	 * @return ：当前需要加载的广告id
	 */
	public static String getCurAdUnit(int type) {
		// Reads the current index with no bounds handling, so initADuint must have run first; any
		// type other than 0 or 1 gets an empty string.
		if (type == 0) {
			Log.d(AdsManager.TAG, interAd.get(interAdIndex));
			return interAd.get(interAdIndex);
		} else if (type == 1) {
			Log.d(AdsManager.TAG, videoAd.get(videoAdIndex));
			return videoAd.get(videoAdIndex);
		}
		return "";
	}

	public static void init() {
		if (!isAdEnabled) {
			return;
		}
		InterstitialInit();
		VideoAdInit();
	}

	public static void initBanner() {
		if (Ads_adConfig.bannerID_admob.equals("")) {
			return;
		}
		loadBanner();
	}

	//banner广告模块
	public static void loadBanner() {
		// The AdView is created and attached only once. Later calls reuse it and only issue a new
		// request. The layout wraps its content, anchored bottom-centre.
		if (adView == null) {
			try {
				FrameLayout.LayoutParams adlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				adlayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

				adView = new AdView(activity);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(Ads_adConfig.bannerID_admob);
				activity.addContentView(adView, adlayoutParams);
			} catch (Exception ex) {
				Log.e(TAG, ex.toString());
			}
		}


		AdRequest adRequest = null;
		if (debugMode)
			adRequest = null;
		else{
			adRequest = new AdRequest.Builder()
					.build();
		}

		adView.loadAd(adRequest);

		// Trả về thông tin lỗi
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBannerLoaded = true;
				Log.e(TAG,"admob banner onAdLoaded");
				bannerLoadFailedTimes = 1;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.e(TAG,"Admob banner load failed,errorCode = " + loadAdError.getMessage());
				// Retries only while no banner has loaded yet; this class never sets
				// isBannerLoaded back to false, so after the first success later failures are only
				// logged.
				if (!isBannerLoaded) {
					Handler handlerBannerLoad = new Handler();
					handlerBannerLoad.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadBanner();
						}
					}, 15 * 1000 * bannerDTimes);
					// The delay is computed before the counter moves. Failures 1 to 5 wait 15 s,
					// and the fifth raises the count to 6, setting the factor to 3. Failures 6 to
					// 11 wait 45 s, and the eleventh raises the count to 12, setting the factor to
					// 10. Every later failure waits 150 s.
					bannerLoadFailedTimes++;
					if (bannerLoadFailedTimes == 6) {
						bannerDTimes = 3;
					} else if (bannerLoadFailedTimes == 12) {
						bannerDTimes = 10;
					}
				}
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
				Log.e(" Admob banner ", "onAdClicked");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.e(TAG, "Admob banner onAdClosed");
			}
		});

		adView.setBackgroundColor(0x00FFFFFF);
		adView.setAlpha(1);
		// The banner is created hidden; showBanner makes it visible and hideBanner returns it to
		// this state.
		adView.setVisibility(View.GONE);

	}


	public static void pause() {
		if (adView != null) {
			Log.i(TAG,"adview.pause");
			adView.pause();
		}
	}

	public static void destroy() {
		if (adView != null) {
			Log.i(TAG,"adview.destroy");
			adView.destroy();
		}
	}

	public static void resume() {
		if (adView != null) {
			Log.i(TAG,"adview.resume");
			adView.resume();
		}
	}

	//banner相关显示
	public static void showBanner() {
		if (!isAdEnabled) {
			return;
		}
		// View changes are posted to the UI thread so this can be called from any thread; with no
		// adView it does nothing.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setBackgroundColor(0x00FFFFFF);
					adView.setAlpha(1);
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void hideBanner() {
		if (!isAdEnabled) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}


	//插页广告相关
	public static InterstitialAd interstitial;

	public static void InterstitialInit() {
		loadInterstitialAd();
	}

	public static void loadInterstitialAd() {

		//interstitial广告配置
		isIntertistReady_admob = false;
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		InterstitialAd.load(activity,getCurAdUnit(0), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {

						interstitial = ad;
						isIntertistReady_admob = true;

						Log.i(AdsManager.TAG, "admob inter onAdLoaded");
						ad.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								interstitial = null;
								// Dismissal is the only path here that reloads at once; a show
								// failure below just clears the ad and leaves the next load to
								// showInterstitial.
								isIntertistReady_admob = false;
								Log.d(AdsManager.TAG, "The inter ad was dismissed");
								loadInterstitialAd();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								interstitial = null;
								isIntertistReady_admob = false;
								Log.d(AdsManager.TAG, "The inter ad failed to show.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								Log.d(AdsManager.TAG, "The inter ad was shown.");
								// Cleared on show, so a showInterstitial call while this ad is up
								// starts a new load instead of showing it again.
								isIntertistReady_admob = false;
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.d(TAG, loadAdError.getMessage());
						// A failed load is not retried from here; the next showInterstitial call
						// finds no ad and requests one.
						interstitial = null;
						isIntertistReady_admob = false;
						String error =
								String.format(
										"domain: %s, code: %d, message: %s",
										loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
						Log.d(AdsManager.TAG, error);
					}
				});
	}

	public static boolean showInterstitial() {

		if (!isAdEnabled) {
			return false;
		}

		// Either shows the loaded ad or starts a new load; the method returns false on every path.
		if (interstitial != null && isIntertistReady_admob)
			interstitial.show(activity);
		else {
			loadInterstitialAd();
		}
		return false;
	}

	//激励广告相关
	//激励广告初始化
	public static void VideoAdInit() {
		ViedoAdLoad();
	}

	//加载激励广告
	public static void ViedoAdLoad() {

		// Both are cleared before the request so getRewardAdReady and VideoAdShow report not ready
		// until the new ad arrives.
		isADloaded = false;
		rewardedAd = null;
		// A new callback object is built for each load and attached only if that load succeeds.
		FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when ad is dismissed.
						// Set the ad reference to null so you don't show the ad a second time.

						rewardedAd = null;
						// Dismissal reports onADFail to AdsManager and starts the next load; the
						// reward itself is reported separately from onUserEarnedReward.
						AdsManager.onADFail();
						ViedoAdLoad();

					}


					@Override
					public void onAdShowedFullScreenContent() {
						//激励广告just show 之後
						AdsManager.isRewardShowing = true;
					}
				};

		AdRequest adRequest = new AdRequest.Builder().build();
		// Only onAdLoaded is overridden, so a failed rewarded load leaves isADloaded false until
		// VideoAdShow finds nothing ready and calls ViedoAdLoad again.
		RewardedAd.load(activity, getCurAdUnit(1), adRequest, new RewardedAdLoadCallback() {

			@Override
			public void onAdLoaded(RewardedAd ad) {
				// Ad successfully loaded.
				rewardedAd = ad;
				rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
				isADloaded = true;
				Log.e(AdsManager.TAG, "Admob video ADisloaded");
			}
		});
		// Moves to the next configured ID for the following load and clamps at the last one; with
		// three IDs, loads use indices 0, 1, 2 and then 2 for every later load.
		videoAdIndex++;
		if (videoAdIndex>=Ads_adConfig.rewardedID_admob.length){
			videoAdIndex = Ads_adConfig.rewardedID_admob.length-1;
		}
	}

	//显示激励广告
	public static void VideoAdShow() {
		//激励广告得到奖励
		if (!isAdEnabled) return;
		// When nothing is ready, the caller is told of failure at once and a fresh load starts.
		if (rewardedAd != null && isADloaded) {
			rewardedAd.show(activity, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(RewardItem rewardItem) {
					// Handle the reward.
					AdsManager.onADSuccess();
					// Reports the reward and starts the next load from inside the reward callback.
					ViedoAdLoad();
					Log.e(AdsManager.TAG, "Admob video onUserEarnedReward");
				}
			});
		} else {
			AdsManager.onADFail();
			ViedoAdLoad();
			Log.e(AdsManager.TAG, "Admob video show failed");
		}
	}
}
