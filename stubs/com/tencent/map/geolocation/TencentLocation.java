// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a position from Android's LocationManager.
// There is no geocoder behind it, so the place names are empty.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    public static final int ERROR_OK = 0;
    /** No position known on the device (stand-in's use of the SDK's "unknown" code). */
    public static final int ERROR_UNKNOWN = 404;
    /** Asked before TencentLocationManager.setUserAgreePrivacy(true) (the stand-in's own code). */
    public static final int ERROR_PRIVACY_NOT_AGREED = 5;

    private final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public long getTime() {
        return location.getTime();
    }

    public String getNation() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAddress() {
        return "";
    }
}
