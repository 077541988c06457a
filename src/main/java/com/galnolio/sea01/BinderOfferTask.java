/*
 * Runnable that hands a service binder to its ServiceConnector's queue, logging the time and
 * turning any Throwable into a warning log.
 */
package com.galnolio.sea01;

import android.os.IBinder;
import android.util.Log;

public class BinderOfferTask implements Runnable {
    public final IBinder binder;

    public final ServiceConnector connector;

    public BinderOfferTask(ServiceConnector serviceConnection, IBinder iBinder) {
        this.connector = serviceConnection;
        this.binder = iBinder;
    }

    @Override
    public void run() {
        try {
            Log.d("PPSSerivceConnection", "onServiceConnected " + System.currentTimeMillis());
            // binderQueue holds at most one element, so offer returns false without blocking when
            // a binder is already waiting, and the return value is ignored.
            connector.binderQueue.offer(binder);  // 将 binder 添加到队列中
        } catch (Throwable ex) {
            Log.w("PPSSerivceConnection", StringUtil.createBuilder("onServiceConnected  ").append(ex.getClass().getSimpleName()).toString());
        }
    }
}
