package signature.hand.wfive.ad;

import android.view.View;
import android.widget.FrameLayout;

import signature.hand.wfive.base.BaseActivity;

/**
 * Base for screens with ads: banners on request, and the interstitial AdManager shows on resume.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Least time between two interstitials shown on resume; set from the config server.
     */
    public static int adIntervalMillis;
    /**
     * Stamped by AdManager.showAutoAd when it starts an interstitial. It is static, so the
     * interval counts across all screens rather than per screen.
     */
    public static long lastAdShowTime;
    public static long lastAdCheckTime;
    public static boolean firstLaunch;

    /**
     * Screens that return false here get no interstitial on resume.
     */
    protected boolean isAdShown() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is registered with AdManager first, so the auto interstitial shows in the
        // activity now in front.
        if (isAdShown()) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showAutoAd();
        }
    }

    public void showBanner(FrameLayout bannerView) {
        AdManager.getInstance().showBanner(this, bannerView, null);
    }

    /**
     * The banner goes into bannerView; bannerView2 is hidden with it when no banner loads.
     */
    public void showBanner(FrameLayout bannerView, View bannerView2) {
        AdManager.getInstance().showBanner(this, bannerView, bannerView2);
    }
}
