/*
 * OaidProvider whose requestId, isSupported and dispatchResult pass the provider to
 * JniLib1748400817 under indices 60 to 62. It keeps a Context and a main-thread Handler;
 * DispatchResultTask calls dispatchResult.
 */
package com.galnolio.sea01;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fort.andJni.JniLib1748400817;

public class DefaultOaidProvider implements OaidProvider {
    public final Context context;
    /**
     * Bound to the main Looper, so Runnables posted through it run on the UI thread whatever
     * thread posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程 Handler

    public DefaultOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 60);
    }

    @Override
    public boolean isSupported() {
        return JniLib1748400817.cZ(this, 61);
    }

    public final void dispatchResult(OaidCallback callback) {
        JniLib1748400817.cV(this, callback, 62);
    }
}
