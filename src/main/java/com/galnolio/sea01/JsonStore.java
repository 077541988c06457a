/*
 * Static holders for a device-info JSONObject and a risk-info JSONObject, both null at start. The
 * get and save calls forward to JniLib1748400817, while reportRiskInfo passes the object to
 * RuntimeConfig's singleton with code 101.
 */
package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

import org.json.JSONObject;

public class JsonStore {
    public static JSONObject deviceInfo = null;
    public static JSONObject riskInfo = null;

    public static JSONObject getDeviceInfo() {
        return (JSONObject) JniLib1748400817.cL(80);
    }

    public static boolean saveDeviceInfo(JSONObject deviceInfo) {
        return JniLib1748400817.cZ(deviceInfo, 81);
    }

    public static JSONObject getRiskInfo() {
        return (JSONObject) JniLib1748400817.cL(82);
    }

    public static boolean reportRiskInfo(JSONObject riskInfo) {
        RuntimeConfig.getInstance().report(riskInfo, 101);
        // True unless report throws, whatever report does with the object.
        return true;
    }
}
