// Stand-in for the CSJ ad SDK's TTNativeExpressAd: a loaded banner ad (the stand-in never fills one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
