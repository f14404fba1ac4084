package signature.hand.wfive.ad;

import android.widget.FrameLayout;

import signature.hand.wfive.base.BaseFragment;

/**
 * Base for pages with ads. A page calls showInterstitialAd before acting on a tap and acts in
 * afterInterstitial, which runs once the interstitial closes or fails, or at once when ads are off.
 */
public abstract class AdFragment extends BaseFragment {

    public void showBannerAd(FrameLayout bannerView) {
        AdManager.getInstance().showBanner(requireActivity(), bannerView, null);
    }

    public void showInterstitialAd() {
        // With ads off the SDK is never called, but afterInterstitial still runs exactly once,
        // right away.
        if (AdConfig.adDisabled) {
            afterInterstitial();
            return;
        }
        // requireActivity throws when the page is not attached, so call this only while it is.
        AdManager.getInstance().showInterstitial(requireActivity(), this::afterInterstitial);
    }

    protected void afterInterstitial() {
    }
}
