package com.galnolio.sea01;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

public class PermissionHelper {
    public static String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void openUsageAccessSettings(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AppOpsManager appOps = (AppOpsManager)activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), activity.getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED) {
                activity.startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        }
    }
    public static void checkUsageAccess(Activity activity,Boolean isOpen){
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        if (isOpen) {
            openUsageAccessSettings(activity);
        }else {

            SharedPreferences prefsStart = activity.getSharedPreferences("everisk_start_flag", Context.MODE_PRIVATE);
            Boolean isFirstStart = prefsStart.getBoolean("EVERISK_FIRST", true);

            if (isFirstStart) {
                prefsStart.edit().putBoolean("EVERISK_FIRST", false)
                        .apply();
                openUsageAccessSettings(activity);
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            permissions = REQUIRED_PERMISSIONS;
        }

        List<String> request = new LinkedList<>();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    request.add(permission);
                }
            }

            if (!request.isEmpty()) {
                String[] req = new String[request.size()];
                req = request.toArray(req);

                activity.requestPermissions(req, 892746);
            }
        }
    }
}
