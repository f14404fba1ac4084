package signature.hand.wfive.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the banner and interstitial ads, and shows an interstitial by itself in the current
 * activity once the ad interval has passed, unless auto show is off.
 */
public class AdManager {
    /**
     * Created lazily with no locking, so only one instance is guaranteed when getInstance is
     * always called from one thread.
     */
    private static AdManager instance;

    /**
     * Weak, so the last screen set here is not kept alive after it finishes; showAutoAd does
     * nothing once it is collected.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Only stops showAutoAd; banners and direct showInterstitial calls ignore it.
     */
    private boolean autoShow = true;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Shows an interstitial in the activity last set when auto show is on and adIntervalMillis
     * has passed since the last one.
     */
    void showAutoAd() {
        Activity current = activity.get();
        if (!autoShow || AdConfig.adDisabled || current == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with adIntervalMillis 30000 and the last ad at 10000, a resume at 35000 is
        // skipped and one at 40000 shows. An interval of 0 lets every resume show an ad.
        if (now - AdActivity.lastAdShowTime < AdActivity.adIntervalMillis) {
            return;
        }
        // Stamped before loading, so a failed load still starts a new interval and resumes during
        // the load do not start another.
        AdActivity.lastAdShowTime = now;
        // No callback, since nothing waits on an auto interstitial.
        showInterstitial(current, null);
    }

    /**
     * Puts a banner into bannerView; when none loads, bannerView and bannerView2 (if given) are
     * hidden.
     */
    void showBanner(Activity activity, FrameLayout bannerView, View bannerView2) {
        if (AdConfig.adDisabled) {
            hideBanner(bannerView, bannerView2);
            return;
        }
        // Express size is in dp: the full screen width at a 6.4:1 ratio, e.g. 360 dp wide gives
        // 56.25 dp high. 640x100 keeps the same ratio.
        float width = ScreenUtils.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.BANNER_CODE_ID)
                .setExpressViewAcceptedSize(width, width / 6.4f)
                .setImageAcceptedSize(640, 100)
                .build();
        AdSdkManager.getManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                hideBanner(bannerView, bannerView2);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is handled like an error.
                if (ads == null || ads.isEmpty()) {
                    hideBanner(bannerView, bannerView2);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Clears any earlier banner, so repeated calls do not stack ad views.
                bannerView.removeAllViews();
                bannerView.addView(ad.getExpressAdView());
                bannerView.setVisibility(View.VISIBLE);
                ad.render();
            }
        });
    }

    private void hideBanner(FrameLayout bannerView, View bannerView2) {
        bannerView.setVisibility(View.GONE);
        if (bannerView2 != null) {
            bannerView2.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a full-screen video ad and shows it; onFinish (if given) runs when it closes or when
     * none loads.
     */
    void showInterstitial(Activity activity, Runnable onFinish) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.INTERSTITIAL_CODE_ID)
                .build();
        AdSdkManager.getManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // onFinish still runs, so a failed load never blocks the caller's action.
                finish(onFinish);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // onFinish runs from the ad's interaction listener, after it is shown, not as soon
                // as it loads.
                ad.setFullScreenVideoAdInteractionListener(() -> finish(onFinish));
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    private void finish(Runnable onFinish) {
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
