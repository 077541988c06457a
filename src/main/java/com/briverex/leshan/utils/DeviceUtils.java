package com.briverex.leshan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    /** 应用的版本名（清单中的 versionName） */
    public static String getVersionName() {
        // FileUtils.init must have run first. An empty string is returned if the package lookup
        // fails.
        Context context = FileUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
