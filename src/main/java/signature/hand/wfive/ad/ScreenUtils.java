/*
 * Turns the display metrics of the given context's resources into screen sizes, in pixels or in
 * density-independent units.
 */
package signature.hand.wfive.ad;

import android.content.Context;

/**
 * Screen size in pixels and dp, for sizing ad requests.
 */
public class ScreenUtils {
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidthPx(context));
    }

    public static float px2dp(Context context, int px) {
        // dp is pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
