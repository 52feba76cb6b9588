/*
 * Drives the ad classes through the main looper, where every ad result is posted, so a test idles
 * the looper, runs single tasks or advances its clock to let loads, shows and retries arrive. Each
 * test starts from a freshly launched MainActivity after start() restores the shared statics, then
 * checks readiness flags, ad objects and the banner view. Private state of AppOpenManager is read
 * by reflection.
 */
package sdk.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import myapp.MainActivity;
import myapp.MyApplication;

/** The app as it starts: MyApplication from the manifest, MainActivity launched, the main looper idled. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Captured once at class load, before any test swaps the config, so start() can put the
	 * original IDs back; tests replace the rewarded array rather than editing it, so the saved
	 * reference stays intact.
	 */
	private static final String BANNER_ID = Ads_adConfig.bannerID_admob;
	private static final String[] REWARDED_IDS = Ads_adConfig.rewardedID_admob;

	private ActivityController<MainActivity> app;
	/**
	 * Posted ad results wait here until the test runs them with idle, idleFor or runOneTask.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void start() {
		// The classes keep their state in statics, which outlive a test.
		Ads_adConfig.bannerID_admob = BANNER_ID;
		Ads_adConfig.rewardedID_admob = REWARDED_IDS;
		Ads_admob.isAdEnabled = Ads_unity.isAdEnabled = true;
		Ads_admob.isInit = Ads_admob.isBannerLoaded = Ads_admob.isAdRewarded = false;
		Ads_admob.adView = null;
		// 1 is the value after a successful load (see bannerRetriesEvery15sUntilLoaded), and each
		// failure adds one.
		Ads_admob.bannerLoadFailedTimes = 1;
		AdsManager.isRewardShowing = false;
		app = Robolectric.buildActivity(MainActivity.class).setup();
		// Delivers the init and load results posted during setup, so every ad is ready as a test
		// begins.
		looper.idle();
	}

	@Test
	public void startLoadsEveryAd() {
		// setup() ran onCreate, which publishes the activity in the static field.
		assertSame(app.get(), MainActivity.activity);
		assertTrue(Ads_admob.getIntertistAdReady());
		assertTrue(Ads_admob.getRewardAdReady());
		assertTrue(Ads_admob.getBannerAdReady());
		assertTrue(Ads_unity.getIntertistAdReady());
		assertTrue(Ads_unity.getRewardAdReady());
	}

	@Test
	public void adUnitsByTypeAndRewardedIndexClamps() {
		assertEquals(Ads_adConfig.interstitialID_admob[0], Ads_admob.getCurAdUnit(0));
		assertEquals(REWARDED_IDS[0], Ads_admob.getCurAdUnit(1));
		// Any type other than 0 or 1 gives an empty unit.
		assertEquals("", Ads_admob.getCurAdUnit(2));

		Ads_adConfig.rewardedID_admob = new String[] {"ca-app-pub-1/0", "ca-app-pub-1/1", "ca-app-pub-1/2"};
		// Restarts the rewarded index at the first entry of the new array.
		Ads_admob.initADuint();
		// Each load moves to the next rewarded ID but stops at the last: with three IDs the
		// sequence is 0, 1, 2, then 2 again.
		for (String expected : new String[] {"ca-app-pub-1/0", "ca-app-pub-1/1", "ca-app-pub-1/2", "ca-app-pub-1/2"}) {
			assertEquals(expected, Ads_admob.getCurAdUnit(1));
			Ads_admob.ViedoAdLoad();
		}
	}

	@Test
	public void bannerAddedOnceAtBottomAndShownOnCall() {
		View banner = Ads_admob.adView;
		FrameLayout content = app.get().findViewById(android.R.id.content);
		// Added to the activity's content frame, bottom-centred, and hidden until showBanner.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.GONE, banner.getVisibility());
		Ads_admob.showBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		Ads_admob.hideBanner();
		assertEquals(View.GONE, banner.getVisibility());

		Ads_admob.showBanner();
		// Reloading a shown banner reuses the same view, adds no second child to the content frame
		// and hides it again.
		Ads_admob.loadBanner();
		looper.idle();
		assertSame(banner, Ads_admob.adView);
		assertEquals(1, content.getChildCount());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void bannerRetriesEvery15sUntilLoaded() {
		// A banner that has not loaded yet.
		Ads_admob.adView = null;
		Ads_admob.isBannerLoaded = false;
		Ads_adConfig.bannerID_admob = "";
		// An empty ID creates no banner view at all.
		Ads_admob.initBanner();
		assertNull(Ads_admob.adView);

		// This ID fails MobileAds.checkAdUnit, since it lacks the digits/digits part, yet a view
		// is still created.
		Ads_adConfig.bannerID_admob = "ca-app-pub-mistyped";
		Ads_admob.initBanner();
		looper.idle();
		assertEquals(2, Ads_admob.bannerLoadFailedTimes);
		// One millisecond short of 15 s nothing has retried; the next millisecond runs the retry,
		// which fails again and makes the count 3.
		looper.idleFor(Duration.ofMillis(14999));
		assertEquals(2, Ads_admob.bannerLoadFailedTimes);
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(3, Ads_admob.bannerLoadFailedTimes);

		// Only the view's own ID is corrected while the config ID stays bad, so the passing retry
		// shows that retries reload this same view.
		Ads_admob.adView.setAdUnitId(BANNER_ID);
		looper.idleFor(Duration.ofSeconds(15));
		assertTrue(Ads_admob.getBannerAdReady());
		// Success puts the count back to 1.
		assertEquals(1, Ads_admob.bannerLoadFailedTimes);
	}

	@Test
	public void interstitialShowsWhenReadyElseLoads() {
		Object shown = Ads_admob.interstitial;
		Ads_admob.showInterstitial();
		looper.idle();
		assertTrue(Ads_admob.getIntertistAdReady());
		// A shown interstitial is replaced by a newly loaded one.
		assertNotSame(shown, Ads_admob.interstitial);

		Object kept = Ads_admob.interstitial;
		// With the ready flag cleared, the call still ends with a different, ready interstitial.
		Ads_admob.isIntertistReady_admob = false;
		Ads_admob.showInterstitial();
		looper.idle();
		assertTrue(Ads_admob.getIntertistAdReady());
		assertNotSame(kept, Ads_admob.interstitial);
	}

	@Test
	public void rewardedEarnsRewardAndReloads() {
		Object shown = Ads_admob.rewardedAd;
		Ads_admob.VideoAdShow();
		// Runs a single posted task so the state can be checked while the ad is still open, before
		// the reward and the dismissal.
		looper.runOneTask();
		assertTrue(AdsManager.isRewardAdShowing());
		// The rest of the queue delivers the reward, the dismissal and a new load.
		looper.idle();
		assertTrue(Ads_admob.isAdRewarded);
		assertFalse(AdsManager.isRewardAdShowing());
		assertTrue(Ads_admob.getRewardAdReady());
		assertNotSame(shown, Ads_admob.rewardedAd);
	}

	@Test
	public void rewardedNotReadyFailsAtOnceAndLoads() {
		Ads_admob.rewardedAd = null;
		// Set beforehand so the assertion below proves the call clears it.
		AdsManager.isRewardShowing = true;
		Ads_admob.VideoAdShow();
		// Checked before idling: the failure is reported synchronously, not by a posted callback.
		assertFalse(AdsManager.isRewardAdShowing());
		assertFalse(Ads_admob.isAdRewarded);
		looper.idle();
		assertTrue(Ads_admob.getRewardAdReady());
	}

	@Test
	public void unityRewardedRewardsThenReloadsAfter2sOrAfter15sOnFailure() {
		Ads_unity.VideoAdShow();
		looper.runOneTask();
		assertTrue(AdsManager.isRewardAdShowing());
		looper.idle();
		assertTrue(Ads_admob.isAdRewarded);

		// Used up and not reloaded yet: this show fails.
		Ads_admob.isAdRewarded = false;
		AdsManager.isRewardShowing = true;
		// UnityAds.show removed the placement on its first show, so this one reports NOT_READY.
		Ads_unity.VideoAdShow();
		looper.idle();
		assertFalse(Ads_admob.isAdRewarded);
		assertFalse(AdsManager.isRewardAdShowing());

		// The first pending task is 2000 ms away; after it runs and the placement is loaded again,
		// another waits 13000 ms more, 15000 ms after the failure.
		assertEquals(2000, nextTaskIn());
		looper.idleFor(Duration.ofSeconds(2));
		assertTrue(Ads_unity.getRewardAdReady());
		assertEquals(13000, nextTaskIn());
	}

	@Test
	public void appOpenFetchedOnFirstStartShownOnLaterStart() throws Exception {
		AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
		Object fetched = appOpenAd(manager);
		assertNotNull(fetched);

		// While a rewarded ad is showing, returning to the app leaves the fetched ad unchanged.
		AdsManager.isRewardShowing = true;
		app.pause().stop().start();
		looper.idle();
		assertSame(fetched, appOpenAd(manager));

		AdsManager.isRewardShowing = false;
		// This return replaces the held ad with a newly fetched one.
		app.pause().stop().start();
		looper.idle();
		Object next = appOpenAd(manager);
		assertNotNull(next);
		assertNotSame(fetched, next);

		// A second activity closed, then the first one started again: the ad shows on the first.
		AdsManager.isRewardShowing = true;
		app.pause().stop();
		// Built and destroyed while the rewarded flag is set, so its own start cannot use up the
		// ad; any new ad below can only come from the first activity starting again.
		Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
		AdsManager.isRewardShowing = false;
		app.start();
		looper.idle();
		assertNotSame(next, appOpenAd(manager));
	}

	@Test
	public void adsSwitchedOffDoNothing() {
		Object interstitial = Ads_admob.interstitial;
		Object rewarded = Ads_admob.rewardedAd;
		// With both switches off every ready check and show returns false, and nothing is loaded,
		// shown or initialised even after the looper is idled.
		Ads_admob.isAdEnabled = Ads_unity.isAdEnabled = false;
		AdsManager.isRewardShowing = true;
		assertFalse(Ads_admob.getIntertistAdReady() || Ads_admob.getRewardAdReady() || Ads_admob.getBannerAdReady());
		assertFalse(Ads_unity.getIntertistAdReady() || Ads_unity.getRewardAdReady());
		assertFalse(Ads_admob.showInterstitial());
		assertFalse(Ads_unity.showInterstitial() || Ads_unity.VideoAdShow());
		// No failure is reported either: isRewardShowing stays true below.
		Ads_admob.VideoAdShow();
		Ads_admob.showBanner();
		// Cleared so that an enabled init would set it again; it stays false.
		Ads_admob.isInit = false;
		Ads_admob.admob_init_oncreate();
		looper.idle();
		assertSame(interstitial, Ads_admob.interstitial);
		assertSame(rewarded, Ads_admob.rewardedAd);
		assertTrue(AdsManager.isRewardAdShowing());
		assertEquals(View.GONE, Ads_admob.adView.getVisibility());
		assertFalse(Ads_admob.isInit);
	}

	private long nextTaskIn() {
		// Milliseconds from the looper's current uptime to its earliest pending task.
		return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	private static Object appOpenAd(AppOpenManager manager) throws Exception {
		// The field is private; renaming it makes getDeclaredField throw NoSuchFieldException.
		Field field = AppOpenManager.class.getDeclaredField("appOpenAd");
		field.setAccessible(true);
		return field.get(manager);
	}
}
