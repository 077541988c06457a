// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a location service: a single request answers
// once, on the given looper, with the device's newest last known position from Android's LocationManager.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    private static TencentLocationManager sInstance;
    private static boolean sUserAgreePrivacy;

    private final Context context;
    private final Set<TencentLocationListener> pending = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        sUserAgreePrivacy = agree;
    }

    /** Returns 0 when the request is taken, else the error code the listener also gets. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final Location last = sUserAgreePrivacy ? lastKnownLocation() : null;
        final int error = !sUserAgreePrivacy ? TencentLocation.ERROR_PRIVACY_NOT_AGREED
                : last == null ? TencentLocation.ERROR_UNKNOWN : TencentLocation.ERROR_OK;
        final String reason = !sUserAgreePrivacy ? "privacy not agreed" : last == null ? "no location" : "OK";
        synchronized (pending) {
            pending.add(listener);
        }
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (!pending.remove(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(last == null ? null : new TencentLocation(last), error, reason);
            }
        });
        return error == TencentLocation.ERROR_PRIVACY_NOT_AGREED ? error : 0;
    }

    /** Drops the listener's answer if it has not been delivered yet. */
    public void removeUpdates(TencentLocationListener listener) {
        synchronized (pending) {
            pending.remove(listener);
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        // No new fix is asked for. A device with no cached position always gets ERROR_UNKNOWN,
        // though the SDK would locate it.
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider
            }
        }
        return best;
    }
}
