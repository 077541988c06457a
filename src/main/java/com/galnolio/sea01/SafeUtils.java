/*
 * Static helpers: a shared bounded executor, a device-protected storage context, UID lookup and
 * closing a Closeable.
 */
package com.galnolio.sea01;

import android.content.Context;
import android.os.Build;

import com.fort.andJni.JniLib1748400817;

import java.io.Closeable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class SafeUtils {

    /**
     * With zero core threads, queued tasks normally run on one worker. Up to three workers start
     * only once the 2048-slot queue is full, and after that new tasks are dropped silently.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(2048),
            new ThreadPoolExecutor.DiscardPolicy()
    );

    public static Context getProtectedContext(Context context) {
        // Device-protected storage exists only from API 24; on older devices the caller's context
        // is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    public static Integer getUid(Context context) {
        return (Integer) JniLib1748400817.cL(context, 251);
    }

    public static void closeQuietly(Closeable closeable) {
        JniLib1748400817.cV(closeable, 252);
    }
}
