/*
 * Wraps TencentLocationManager to request a single fresh location fix, with the callback run on
 * the main looper. The constructor obtains the manager and start issues the request. The listener
 * passed to start is kept so unregisterListener can remove it later.
 */
package com.briverex.leshan.service;

import android.content.Context;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

/**
 * 腾讯地图定位.
 *
 */

public class LocationTXService {

    private TencentLocationManager manager = null;
    /**
     * Per-instance lock, so it only serializes start and construction within one
     * LocationTXService.
     */
    private Object objLock = new Object();
    private TencentLocationListener listener;

    public LocationTXService(Context context) {
        synchronized (objLock) {
            if (manager==null)
                manager = TencentLocationManager.getInstance(context);
        }
    }

    public void start(TencentLocationListener listener) {
        synchronized (objLock) {
            if (manager!=null){
                // Only the latest listener is remembered; an earlier one passed to start is no
                // longer reachable for removal.
                this.listener = listener;
                manager.requestSingleFreshLocation(null, listener, Looper.getMainLooper());
            }
        }
    }

    /**
     * Does nothing when start has never run, because listener is still null.
     */
    public void unregisterListener(){
        if (listener!=null){
            manager.removeUpdates(listener);
        }
    }
}
