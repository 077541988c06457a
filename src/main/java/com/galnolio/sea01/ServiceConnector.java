/*
 * ServiceConnection for a bound service: takeBinder, onServiceConnected and onServiceDisconnected
 * forward to JniLib1748400817 under indices 63 to 65. BinderOfferTask puts a connected binder into
 * binderQueue, which has one slot. A static thread pool is shared by all instances.
 */
package com.galnolio.sea01;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ServiceConnector implements ServiceConnection {
    /**
     * With core size 0 the pool starts a thread only when none is running. It grows toward 3
     * threads only once all 2048 queue slots are full, and after that DiscardPolicy drops new
     * tasks without an exception. Idle threads exit after 60 seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            3,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(2048),
            new ThreadPoolExecutor.DiscardPolicy()
    );
    public boolean bound = false;
    /**
     * Capacity 1: offer fails when the slot is full, and take blocks while it is empty.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceConnector() {
    }

    public final IBinder takeBinder() {
        return (IBinder) JniLib1748400817.cL(this, 63);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        JniLib1748400817.cV(this, componentName, binder, 64);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        JniLib1748400817.cV(this, componentName, 65);
    }
}
