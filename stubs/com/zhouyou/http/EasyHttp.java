// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Set-up (API address, interceptors, timeouts) and the entry points of the requests.
 * Every request goes through one shared OkHttpClient holding the added interceptors.
 */
public final class EasyHttp {

    private static EasyHttp sInstance;
    private static Application sContext;

    private String mBaseUrl = "";
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private long mConnectTimeout = 60000;
    private long mReadTimeout = 60000;
    private OkHttpClient mClient;

    /** Starts the set-up afresh (a new application gets a new client and interceptor list). */
    public static synchronized void init(Application app) {
        sContext = app;
        sInstance = new EasyHttp();
    }

    public static synchronized EasyHttp getInstance() {
        if (sInstance == null) sInstance = new EasyHttp();
        return sInstance;
    }

    /** The Application given to init, or null before it. */
    public static Context getContext() {
        return sContext;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl == null ? "" : baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        mClient = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized EasyHttp setConnectTimeout(long timeout) {
        mConnectTimeout = timeout;
        mClient = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized EasyHttp setReadTimeout(long timeout) {
        mReadTimeout = timeout;
        mClient = null;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        return getInstance().client();
    }

    private synchronized OkHttpClient client() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /** A relative url is joined to the API address, an absolute one is kept. */
    public static String fullUrl(String url) {
        if (url == null) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String base = getBaseUrl();
        if (base.endsWith("/") && url.startsWith("/")) return base + url.substring(1);
        if (!base.isEmpty() && !base.endsWith("/") && !url.startsWith("/")) return base + "/" + url;
        return base + url;
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postMain(task);
        }
    }

    public static void postMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
