package com.galnolio.sea01;

import android.content.SharedPreferences;

import com.fort.andJni.JniLib1748400817;

import org.json.JSONObject;

public class PreferenceStore {

    public static SharedPreferences preferences;

    public static synchronized boolean isReady() {
        return JniLib1748400817.cZ(163);
    }

    public static void logError(String message) {
        JniLib1748400817.cV(message, 162);
    }

    public static JSONObject getJson(String key, JSONObject json) {
        return (JSONObject) JniLib1748400817.cL(key, json, 161);
    }

    /**
     * 获取字符串
     *
     * @param key      字段名称
     * @param isDecode 是否解码
     * @return 字段值
     */
    public static String getString(String key, boolean isDecode) {
        try {
            if (!isReady()) {
                return null;
            }
            synchronized (PreferenceStore.class) {
                if (preferences == null) {
                    return null;
                }
                String value = preferences.getString(key, "");

                if (value.length() == 0) {
                    return null;
                }
                if (isDecode) {
                    value = StringCodec.decode(value);
                }
                return value;
            }
        } catch (Exception exception) {
            logError(key);
            return null;
        }
    }

    public static boolean putString2(String key, String value, boolean isEncode) {
        try {
            if (!isReady()) {
                return false;
            }
            synchronized (PreferenceStore.class) {
                if (preferences == null) {
                    return false;
                }
                if (isEncode) {
                    value = StringCodec.encode(value);
                }
            }
            preferences.edit().putString(key, value).apply();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (!isReady()) {
                return defaultValue;
            }
            synchronized (PreferenceStore.class) {
                if (preferences == null) {
                    return defaultValue;
                }
                return preferences.getInt(key, defaultValue);
            }
        } catch (Exception exception) {
            logError(key);
            return defaultValue;
        }
    }

    public static boolean putInt2(String key, int value) {
        try {
            if (!isReady()) {
                return false;
            }
            SharedPreferences prefs;
            synchronized (PreferenceStore.class) {
                prefs = preferences;
                if (prefs == null) {
                    return false;
                }
            }
            prefs.edit().putInt(key, value).apply();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
