// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.request;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a url into savePath/saveName, reporting progress; callbacks on the main thread. */
public class DownloadRequest {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private String savePath;
    private String saveName;
    private HostnameVerifier hostnameVerifier;

    public DownloadRequest(String url) {
        this.url = url;
    }

    /** The folder; created when missing. */
    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** The file name; the url's last segment when empty. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public DownloadRequest hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    public DownloadRequest headers(HttpHeaders headers) {
        this.headers.put(headers);
        return this;
    }

    public <T> void execute(final DownloadProgressCallBack<T> callBack) {
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpUrl httpUrl = HttpUrl.parse(EasyHttp.fullUrl(url));
        if (httpUrl == null) {
            postError(callBack, new ApiException("下载地址错误：" + url, ApiException.UNKNOWN));
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        OkHttpClient client = EasyHttp.getOkHttpClient();
        if (hostnameVerifier != null) client = client.newBuilder().hostnameVerifier(hostnameVerifier).build();
        final String name = fileName(httpUrl);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, new ApiException(e, "下载失败，网络连接错误", ApiException.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        postError(callBack, new ApiException("下载失败：" + response.code(), response.code()));
                        return;
                    }
                    File dir = saveDir();
                    if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                    file = new File(dir, name);
                    write(body, file, callBack);
                    final String path = file.getAbsolutePath();
                    EasyHttp.postMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(path);
                            callBack.onCompleted();
                        }
                    });
                } catch (IOException e) {
                    if (file != null) file.delete();
                    postError(callBack, new ApiException(e, "下载失败：" + e.getMessage(), ApiException.NETWORK_ERROR));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Copies the body into the file, reporting progress at most every 100 ms and at the end. */
    private static void write(ResponseBody body, File file, final DownloadProgressCallBack<?> callBack) throws IOException {
        final long total = body.contentLength();
        long read = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    postUpdate(callBack, read, total, false);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        postUpdate(callBack, read, total == -1 ? read : total, true);
    }

    private static void postUpdate(final DownloadProgressCallBack<?> callBack, final long read, final long total, final boolean done) {
        EasyHttp.postMain(new Runnable() {
            @Override
            public void run() {
                callBack.update(read, total, done);
            }
        });
    }

    private static void postError(final DownloadProgressCallBack<?> callBack, final ApiException e) {
        EasyHttp.postMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }

    private File saveDir() {
        if (!TextUtils.isEmpty(savePath)) return new File(savePath);
        Context context = EasyHttp.getContext();
        if (context == null) return new File(System.getProperty("java.io.tmpdir"));
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : context.getCacheDir();
    }

    private String fileName(HttpUrl httpUrl) {
        if (!TextUtils.isEmpty(saveName)) return saveName;
        String last = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        return TextUtils.isEmpty(last) ? "download_" + System.currentTimeMillis() : last;
    }
}
