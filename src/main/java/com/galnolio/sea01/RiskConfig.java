/*
 * Shared holder (INSTANCE) for two JSON parameter maps, a score threshold and flags, plus the two
 * callbacks that forward results to JniLib1748400817. The constructor fills both maps with default
 * keys. setRiskParam stores the value, or 0 when the score is below the threshold, and
 * setDeviceParam stores values as given. The getters return the live objects, and all setters lock
 * on the instance.
 */
package com.galnolio.sea01;

import com.misarel.everisk.core.CallBack;
import com.misarel.everisk.core.OfflineCallBack;
import com.misarel.everisk.core.OfflineType;
import com.misarel.everisk.core.Type;
import com.fort.andJni.JniLib1748400817;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskConfig {
    /**
     * Public and non-final, and the constructor is public, so other instances can exist besides
     * this one.
     */
    public static RiskConfig INSTANCE = new RiskConfig();
    public JSONObject riskParams;  // JSON 对象，用于保存Map
    public JSONObject deviceParams;  // JSON 对象，用于保存Map
    /**
     * Starts at 0.0, so until setThreshold runs, any score of 0 or more keeps its value in
     * setRiskParam.
     */
    public double threshold;
    public boolean hasRate;
    /**
     * Written only by enable in the code shown here.
     */
    public boolean enabled;

    /**
     * Each offline result (type, value) is forwarded with this anonymous object to
     * JniLib1748400817 under index 57; the online callback below uses index 58.
     */
    public OfflineCallBack offlineCallback = new OfflineCallBack() {
        @Override
        public void onResult(OfflineType type, Object value) {
            JniLib1748400817.cV(this, type, value, 57);
        }
    };

    public CallBack callback = new CallBack() {
        @Override
        public void onResult(Type type, Object value) {
            JniLib1748400817.cV(this, type, value, 58);
        }
    };

    public RiskConfig() {
        try {
            // Both literals are fixed strings, and a JSONException from them is swallowed by the
            // empty catch.
            riskParams = new JSONObject("{\"udid\":\"0\",\"is_root\":0,\"is_emulator\":0}");
            deviceParams = new JSONObject("{\"udid\":\"\",\"agent_id\":\"\",\"token\":\"\"}");
        } catch (JSONException e) {
        }
    }


    public JSONObject getRiskParams() {
        synchronized (this) {
            // Returns the shared object itself, so a caller that reads it after the lock is
            // released sees later puts.
            return riskParams;
        }
    }

    public void setDeviceParam(String key, Object value) {
        synchronized (this) {
            try {
                // A put rejected with JSONException is skipped silently and leaves the earlier
                // value in place.
                deviceParams.put(key, value);
            } catch (JSONException e) {

            }
        }
    }

    public void setRiskParam(String key, Object value, double score) {
        synchronized (this) {
            try {
                // Example: with threshold 0.6, a score of 0.4 stores 0 under the key, while 0.8
                // stores the given value.
                if (score < threshold) {
                    value = 0;
                }
                riskParams.put(key, value);
            } catch (JSONException e) {

            }
        }
    }

    public void setDebugMode(boolean open) {
        JniLib1748400817.cV(this, open, 59);
    }

    public boolean setThreshold(double threshold) {
        // Bounds are inclusive: 0.0 and 1.0 are accepted, while 1.5 returns false and leaves
        // threshold and hasRate unchanged.
        if (threshold < 0.0 || threshold > 1.0) {
            return false;
        }

        synchronized (this) {
            this.threshold = threshold;
            // Records that a threshold has been set explicitly.
            hasRate = true;
            return true;
        }
    }

    public JSONObject getDeviceParams() {
        synchronized (this) {
            return deviceParams;
        }
    }

    public boolean enable() {
        synchronized (this) {
            // Always reports success.
            enabled = true;
            return true;
        }
    }
}
