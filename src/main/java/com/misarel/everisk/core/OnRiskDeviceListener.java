/*
 * Callback with one abstract method that receives a single JSONObject, so a lambda can implement
 * it.
 */
package com.misarel.everisk.core;

import org.json.JSONObject;

public interface OnRiskDeviceListener {
    void onResult(JSONObject data);
}
