// Stand-in for the RxHttp library's RxHttpFormParam: a POST form request over OkHttp. asString/asClass give
// an Observable that runs the call on Schedulers.io(); asClass parses the body with Gson. With the cache set
// (RxHttpPlugins.setCache), a successful body is stored under the request key (url + form params minus the
// excluded keys) and read back when the network call fails.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpFormParam {
    private static final Gson gson = new Gson();

    private final String url;
    private final List<String[]> params = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    public RxHttpFormParam addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> gson.fromJson(body, type));
    }

    private String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : params) {
            form.add(param[0], param[1]);
        }
        Request request = new Request.Builder().url(url).headers(headers.build()).post(form.build()).build();
        boolean useCache = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                && RxHttpPlugins.getCacheDir() != null;
        String body;
        try (Response response = RxHttp.getClient().newCall(request).execute()) {
            // A non-2xx reply becomes a plain IOException here, whereas RxHttp reports it with its
            // own HttpStatusCodeException.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            body = response.body().string();
        } catch (IOException e) {
            File cached = useCache ? cacheFile() : null;
            if (cached == null || !cached.exists()) {
                throw e;
            }
            body = new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8);
            log("network failed (" + e.getMessage() + "), cached body: " + body);
            return body;
        }
        log(body);
        if (useCache) {
            writeCache(body);
        }
        return body;
    }

    private File cacheFile() {
        StringBuilder key = new StringBuilder(url);
        for (String[] param : params) {
            if (!RxHttpPlugins.getExcludeCacheKeys().contains(param[0])) {
                key.append('&').append(param[0]).append('=').append(param[1]);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(RxHttpPlugins.getCacheDir(), name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeCache(String body) throws IOException {
        File dir = RxHttpPlugins.getCacheDir();
        dir.mkdirs();
        Files.write(cacheFile().toPath(), body.getBytes(StandardCharsets.UTF_8));
        // keep the folder within the set size: drop the oldest bodies first
        File[] files = dir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length - 1 && total > RxHttpPlugins.getCacheMaxSize(); i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private void log(String body) {
        if (RxHttp.isDebug()) {
            Log.d("RxHttp", "POST " + url + " -> " + body);
        }
    }
}
