/*
 * Wraps the ad SDK's static entry points: init hands the SDK the app id and the app's name from
 * string resources, and getManager returns the SDK's manager, which AdManager uses to build ad
 * loaders. The personalized-ad flag lives in its own private preferences file and is read fresh on
 * each call.
 */
package signature.hand.wfive.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hand.wfive.R;

import signature.hand.wfive.App;

/**
 * Starts the ad SDK and keeps the personalized-recommendation setting.
 */
public class AdSdkManager {
    private static final String APP_ID = "5327461";
    private static final String PREFS_NAME = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized";

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getInstance(), new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(App.getInstance().getString(R.string.app_name))
                .build(), callback);
    }

    public static TTAdManager getManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * On until the user turns it off in the settings.
     */
    public static boolean isPersonalizedEnabled() {
        return getPreferences().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following isPersonalizedEnabled already sees it.
        getPreferences().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }

    private static SharedPreferences getPreferences() {
        // Looked up by name on each call; Android caches the instance per name, so repeated
        // lookups are cheap.
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
