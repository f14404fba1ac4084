/*
 * Configures RxHttp at app start: an OkHttp client with a file cookie store under the external
 * cache directory, 10-second connect, read and write timeouts, debug logging, and a response cache
 * read only when a network request fails. App.onCreate calls init before its other setup.
 */
package signature.hand.wfive.pdf;

import android.app.Application;

import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * RxHttp初始化管理类
 */
public class NetworkInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application context) {
        File cacheDir = context.getExternalCacheDir();
        // Cookies are kept in this file, so they persist across app restarts.
        File cookieFile = new File(cacheDir, "RxHttpCookie"); // cookies
        OkHttpClient httpClient = new OkHttpClient.Builder()
            .cookieJar(new rxhttp.wrapper.cookie.CookieStore(cookieFile))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
        RxHttp.init(httpClient);
        // Debug logging is switched on by this call.
        RxHttp.setDebug(true, true);

        // 设置缓存
        long cacheSize = 100 * 1000;								// 缓存大小自己定义
        File cacheFile = new File(cacheDir, "RxHttpCache"); 	// 缓存文件
        // In this mode the network is tried first and the cached response is returned only when
        // the request fails.
        rxhttp.RxHttpPlugins.setCache(cacheFile, cacheSize, rxhttp.wrapper.cahce.CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // The "time" parameter is left out of cache keys, so requests differing only in that value
        // share one cache entry.
        rxhttp.RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
