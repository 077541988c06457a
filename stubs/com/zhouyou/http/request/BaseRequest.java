// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What GET and POST requests share: url, params, headers, retries, the answer cache, and execute.
 * Answers follow the envelope {"code","msg","data"}: code 200 gives data parsed into the callback's type
 * (a String callback gets the raw body), another code gives onError(new ApiException(msg, code)).
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Gson GSON = new Gson();
    private static final String CACHE_PREFS = "easyhttp_cache";

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected int retryCount;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected long cacheTime = -1;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Extra attempts after a network failure. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    /** In seconds; -1 keeps the answer for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    /** The method and body for the full url; headers are added by execute. */
    protected abstract Request.Builder buildRequest(HttpUrl httpUrl);

    @SuppressWarnings("unchecked")
    public <T> void execute(final CallBack<T> callBack) {
        final Type type = callBack.getType();
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpUrl httpUrl = HttpUrl.parse(EasyHttp.fullUrl(url));
        if (httpUrl == null) {
            postError(callBack, new ApiException("请求地址错误：" + url, ApiException.UNKNOWN));
            return;
        }
        Request.Builder builder = buildRequest(httpUrl);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        final Request request = builder.build();

        final CacheMode mode = cacheMode;
        final boolean useCache = cacheKey != null && mode != CacheMode.NO_CACHE;
        final String cached = useCache ? readCache() : null;
        boolean answered = false;
        if (cached != null && (mode == CacheMode.CACHEANDREMOTE || mode == CacheMode.CACHEANDREMOTEDISTINCT)) {
            try {
                postSuccess(callBack, (T) parse(cached, type), false);
                answered = true;
            } catch (ApiException ignored) {
                // a kept answer that no longer parses is skipped
            }
        }
        final boolean cacheAnswered = answered;

        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retries = retryCount;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries-- > 0) {
                    EasyHttp.getOkHttpClient().newCall(request).enqueue(this);
                } else {
                    fail(new ApiException(e, "网络连接失败，请稍后重试", ApiException.NETWORK_ERROR));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        fail(new ApiException("网络错误：" + response.code(), response.code()));
                        return;
                    }
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(new ApiException(e, "网络连接失败，请稍后重试", ApiException.NETWORK_ERROR));
                    return;
                } finally {
                    response.close();
                }
                if (cacheAnswered && mode == CacheMode.CACHEANDREMOTEDISTINCT && body.equals(cached)) {
                    postCompleted(callBack);
                    return;
                }
                try {
                    T data = (T) parse(body, type);
                    if (useCache) saveCache(body);
                    postSuccess(callBack, data, true);
                } catch (ApiException e) {
                    fail(e);
                }
            }

            private void fail(ApiException e) {
                if (mode == CacheMode.FIRSTREMOTE && cached != null) {
                    try {
                        postSuccess(callBack, (T) parse(cached, type), true);
                        return;
                    } catch (ApiException ignored) {
                        // fall through to the error
                    }
                }
                if (cacheAnswered) {
                    // the kept answer stands
                    postCompleted(callBack);
                } else {
                    postError(callBack, e);
                }
            }
        });
    }

    /** The raw body for a String type, else the envelope's data; a code other than 200 is thrown. */
    private static Object parse(String body, Type type) throws ApiException {
        if (type == String.class) return body;
        JsonObject envelope;
        int code;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
            JsonElement codeElement = envelope.get("code");
            code = codeElement == null || codeElement.isJsonNull() ? ApiException.UNKNOWN : codeElement.getAsInt();
        } catch (RuntimeException e) {
            throw new ApiException(e, "数据解析错误", ApiException.PARSE_ERROR);
        }
        if (code != 200) {
            JsonElement msg = envelope.get("msg");
            throw new ApiException(msg == null || msg.isJsonNull() ? "" : msg.getAsString(), code);
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) return null;
        try {
            return GSON.fromJson(data, type);
        } catch (RuntimeException e) {
            throw new ApiException(e, "数据解析错误", ApiException.PARSE_ERROR);
        }
    }

    private static <T> void postSuccess(final CallBack<T> callBack, final T data, final boolean last) {
        EasyHttp.postMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(data);
                if (last) callBack.onCompleted();
            }
        });
    }

    private static void postCompleted(final CallBack<?> callBack) {
        EasyHttp.postMain(new Runnable() {
            @Override
            public void run() {
                callBack.onCompleted();
            }
        });
    }

    private static void postError(final CallBack<?> callBack, final ApiException e) {
        EasyHttp.postMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }

    private SharedPreferences cachePrefs() {
        Context context = EasyHttp.getContext();
        return context == null ? null : context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    /** The last good answer kept under cacheKey, or null when none or older than cacheTime. */
    private String readCache() {
        SharedPreferences prefs = cachePrefs();
        if (prefs == null) return null;
        long savedAt = prefs.getLong(cacheKey + "#time", 0);
        if (cacheTime > 0 && System.currentTimeMillis() - savedAt > cacheTime * 1000) return null;
        return prefs.getString(cacheKey, null);
    }

    private void saveCache(String body) {
        SharedPreferences prefs = cachePrefs();
        if (prefs == null) return;
        prefs.edit().putString(cacheKey, body).putLong(cacheKey + "#time", System.currentTimeMillis()).apply();
    }
}
