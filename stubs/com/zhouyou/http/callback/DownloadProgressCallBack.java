// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.callback;

/** A download's callback: onStart, update(bytesRead, contentLength, done) while writing, then onComplete(path) or onError. */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    /** contentLength is -1 when the server does not say. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** path is the saved file's full path. */
    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
