package sdk.adsdk;

/**
 * 广告ID配置. The values are AdMob's published test ad units; put the app's own IDs here.
 * An empty bannerID_admob means no banner.
 */
public class Ads_adConfig {

	public static String[] interstitialID_admob = {"ca-app-pub-3940256099942544/1033173712"};
	public static String[] rewardedID_admob = {"ca-app-pub-3940256099942544/5224354917"};
	public static String bannerID_admob = "ca-app-pub-3940256099942544/6300978111";
	public static String splash_admob = "ca-app-pub-3940256099942544/9257395921";
}
