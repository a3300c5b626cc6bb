package net.ixrito.wkzjapp.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the Retrofit 2 + RxJava 1 interfaces. hostType 1000 is the app's server, 9 is also
 * the app's server (class resource endpoints), 1001 is the upload server that the upload signature
 * names. The app server's address comes from the settings: the "ip_switch" saved by factory mode,
 * else the system property wkzj.api.url, else AppConstant.DEFAULT_API_URL (this machine).
 */
public class Api {
    /**
     * Both timeouts are in seconds.
     */
    public static final int READ_TIME_OUT = 30;
    public static final int CONNECT_TIME_OUT = 30;
    /**
     * No cache while online.
     */
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * Cache while offline; the cache may be up to 7 days old.
     */
    public static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24 * 7;

    /**
     * One Api per hostType. It is replaced when that host's address changes.
     */
    private static final SparseArray<Api> sApis = new SparseArray<>();
    private static final Map<String, Api> sUploadApis = new HashMap<>();
    private static OkHttpClient sOkHttpClient;

    public ApiService apiService;
    private final String baseUrl;

    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        // A lenient parser, so the server's JSON does not have to be strictly well formed.
        Gson gson = new GsonBuilder().setLenient().create();
        // Every Api shares one OkHttpClient, so cookies and the cache are shared across hosts.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Gets the interface by hostType; built again when the server address in the settings changes.
     */
    public static ApiService getDefault(int hostType) {
        synchronized (sApis) {
            // The address is read again on every call. A new ip_switch value therefore takes
            // effect on the next call.
            String url = getHost(hostType);
            Api api = sApis.get(hostType);
            if (api == null || !api.baseUrl.equals(url)) {
                api = new Api(url);
                sApis.put(hostType, api);
            }
            return api.apiService;
        }
    }

    /**
     * Gets the interface for a given server address (such as the host named in the upload
     * signature).
     */
    public static ApiService getDefault(int hostType, String host) {
        String url = normalize(host);
        synchronized (sUploadApis) {
            String key = hostType + "|" + url;
            Api api = sUploadApis.get(key);
            if (api == null) {
                api = new Api(url);
                sUploadApis.put(key, api);
            }
            return api.apiService;
        }
    }

    /**
     * The app server's address; see the class comment.
     */
    public static String getHost(int hostType) {
        // Before the application context exists, the saved setting is skipped.
        String url = AppApplication.getAppContext() == null ? "" : AppApplication.get("ip_switch", "");
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty("wkzj.api.url", AppConstant.DEFAULT_API_URL);
        }
        return normalize(url);
    }

    /**
     * Adds http:// and the trailing /.
     */
    private static String normalize(String host) {
        String url = host == null ? "" : host.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * Cache-Control request header: fresh data while online, the cache while offline.
     */
    public static String getCacheControl() {
        // max-age=0 makes the server check the data again. only-if-cached serves from the cache
        // without any network access.
        return NetWorkUtils.isNetConnected(AppApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * Built once per process. Whether it has a disk cache depends on the context existing at the
     * first call, and that choice sticks.
     */
    private static synchronized OkHttpClient okHttpClient() {
        if (sOkHttpClient == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request and response lines only, not headers or bodies.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .cookieJar(new MemoryCookieJar())
                    .addInterceptor(logInterceptor);
            if (AppApplication.getAppContext() != null) {
                File cacheFile = new File(AppApplication.getAppContext().getCacheDir(), "cache");
                // 1024 * 1024 * 100 = 104857600 bytes, 100 MiB.
                builder.cache(new Cache(cacheFile, 1024 * 1024 * 100));
            }
            sOkHttpClient = builder.build();
        }
        return sOkHttpClient;
    }

    /**
     * The sign-in session's cookie, kept in memory.
     */
    private static class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    // A cookie with the same name, domain and path replaces the stored one.
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are removed only here, when a request is about to be sent.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
