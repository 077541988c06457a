// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.callback;

/** A callback that needs only onError and onSuccess. */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
