// Stand-in for the CSJ (Pangle) ad SDK's TTAdSdk: a plain ad stand-in. init always succeeds, and every ad
// request answers "no fill" (code 20001). All callbacks are posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public final class TTAdSdk {
    private static final TTAdManager manager = context -> new NoFillAdNative();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, Callback callback) {
        post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Every load fails with no fill and never requests an ad, unlike the real SDK.
     */
    private static final class NoFillAdNative implements TTAdNative {
        private static final int NO_FILL = 20001;
        private static final String NO_FILL_MSG = "no fill";

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, NO_FILL_MSG)));
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
        }
    }
}
