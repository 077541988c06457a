// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a request; the stand-in has no settings.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
