// Stand-in for the RxHttp library's RxHttp entry class (package rxhttp.wrapper.param, as the library
// generates it): a small working replacement over OkHttp.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public final class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;

    private RxHttp() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** With debug on, each request and its response are logged (tag "RxHttp"); segmentPrint is not used. */
    public static void setDebug(boolean debugMode, boolean segmentPrint) {
        debug = debugMode;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    static boolean isDebug() {
        return debug;
    }
}
