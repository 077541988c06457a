package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

import org.json.JSONObject;

public class ConfigHolder {
    public static ConfigHolder instance;
    public JSONObject config = null;
    public String name;

    public synchronized static ConfigHolder getInstance() {
        return (ConfigHolder) JniLib1748400817.cL(99);
    }

    public boolean isReady() {
        return JniLib1748400817.cZ(this, 98);
    }
}
