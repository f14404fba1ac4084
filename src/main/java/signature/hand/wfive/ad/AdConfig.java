package signature.hand.wfive.ad;

/**
 * Ad switches and ids. LauncherActivity fills the switches from the config server before the first
 * screen with ads opens.
 */
public class AdConfig {
    /**
     * When true, banners are hidden, auto interstitials are skipped and AdFragment runs
     * afterInterstitial at once.
     */
    public static boolean adDisabled;
    public static int adMode;
    public static boolean showSplash;
    public static String umengAppKey = "637101d2b2d81387e9c5aa5a";

    /**
     * Slot ids passed to the ad SDK through AdSlot.setCodeId by AdManager, one for the banner and
     * one for the interstitial.
     */
    static final String BANNER_CODE_ID = "950358217";
    static final String INTERSTITIAL_CODE_ID = "950358219";
    private static final String SPLASH_CODE_ID = "888456201";

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    /**
     * The key under which the config server keeps this app's settings.
     */
    public static String getConfigKey() {
        // A fixed string, not read from the package, so it stays the same whatever package the app
        // is built under.
        return "com.hand.wfive";
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    /**
     * The splash is limited, so the server's "zol" value and the ad mode decide whether it shows.
     */
    public static boolean isSplashLimited() {
        return true;
    }

    public static void setAppName(String appName) {
        AdConfig.appName = appName;
    }

    public static void setHuawei(String huawei) {
        AdConfig.huawei = huawei;
    }

    public static void setVivo(String vivo) {
        AdConfig.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi) {
        AdConfig.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo) {
        AdConfig.oppo = oppo;
    }

    public static void setThree(String three) {
        AdConfig.three = three;
    }
}
