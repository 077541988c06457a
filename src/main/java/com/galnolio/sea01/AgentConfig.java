package com.galnolio.sea01;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentConfig {
    public final String rawConfig;
    public final String agentId;
    public final List<String> businessUrls;
    public final boolean offlineEnabled;
    public final boolean offlineAllowed;

    public AgentConfig(Context context, String configData, String packageName) throws JSONException {
        rawConfig = configData;
        configData = StringCodec.decode(configData);
        JSONObject root = new JSONObject(configData);

        agentId = root.has("agent_id") ? Integer.toString(root.getInt("agent_id")) : null;
        readStringArray(root, "download_url");
        businessUrls = readStringArray(root, "business_url");

        JSONObject offline = root.optJSONObject("offline");
        if (offline == null || !offline.optBoolean("enable")) {
            offlineEnabled = false;
            offlineAllowed = true;
            return;
        }
        offlineEnabled = true;

        boolean validTime = false;
        try {
            String endTime = offline.optString("end_time");
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
            String today = sdf.format(new Date());
            Date endDate = sdf.parse(endTime);
            Date todayDate = sdf.parse(today);
            if (endDate.getTime() > todayDate.getTime()) {
                validTime = true;
            } else {
                Logger.reportError("-105");
            }
        } catch (Exception e) {
            validTime = false;
        }
        offlineAllowed = validTime && matchesPackage(offline.optString("package_binding"), packageName, context);
    }

    public final List<String> readStringArray(JSONObject root, String key) {
        List<String> list = new ArrayList<>();
        JSONArray arr = root.optJSONArray(key);
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            String v = arr.optString(i);
            if (v != null) {
                list.add(v);
            }
        }
        return list;
    }

    public final boolean matchesPackage(String bindings, String packageName, Context context) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // An empty entry in the comma-separated list matches any package
        for (String binding : bindings.split(",")) {
            if (binding.length() == 0 || binding.contains(packageName) || packageName.contains(binding) || context.getPackageName().equals(binding)) {
                return true;
            }
        }
        return false;
    }
}
