package com.briverex.leshan.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XPermission {
    private static WeakReference<Context> mContext;
    private static int requestCodeDef;
    private static String[] permissionsDef;

    /**
     * -1 until the first request; one code and one listener at a time, so a new request replaces
     * the previous listener.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsAgain(Context context, String[] permissions, int requestCode) {
        // Non-Activity contexts throw here instead of requesting silently.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an Activity");
        }
        //requestPermissions() must call at activity,so you can't call it with fragment.
        ((Activity) context).requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener l) {
        // Stored before checking so the result callback can match this code even when the request
        // is sent.
        mRequestCode = requestCode;
        mOnPermissionListener = l;

        if (getDeniedPermissions(context, permissions).length > 0) {
            // Asks for the whole list, including permissions already granted.
            requestPermissionsAgain(context, permissions, requestCode);
        } else {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * Only records the values; the weak reference does not keep the context alive.
     */
    public static void alertAuthorityDialog(Context mContext, String[] permissions, int requestCode) {
        XPermission.mContext = new WeakReference<>(mContext);
        XPermission.permissionsDef = permissions;
        XPermission.requestCodeDef = requestCode;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // Results for other codes, with no listener, or with an empty permissions array are
            // dropped.
            if (requestCode != -1 && permissions.length > 0
                    && requestCode == mRequestCode
                    && mOnPermissionListener != null) {

                // Re-checks the current state instead of reading grantResults.
                String[] deniedPermissions = getDeniedPermissions(activity, permissions);
                if (deniedPermissions.length > 0) {

                    boolean hasAlwaysDeniedPermission = hasAlwaysDeniedPermission(activity, deniedPermissions);
                    //User select no request again ,Application settings up
                    mOnPermissionListener.onPermissionDenied(deniedPermissions, hasAlwaysDeniedPermission);
                } else {
                    mOnPermissionListener.onPermissionGranted();
                }
            }
    }


    /**
     * Application permission is rejected
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * User has been denied access and checked "Do not prompt again" option
     */
    private static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        // Before M, permissions are granted at install, so none can be always denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        for (String deniedPermission : deniedPermissions) {
            //The app has not been authorized, the return value is true (requires an additional explanation)
            //The application has not been authorized, and users choose not to prompt again, the return value is false
            //The application has not been authorized, the system is prohibited this permission request, return value is false
            //The application has been authorized, the return value is false
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission);
            // One denied permission without a rationale is enough to report always denied.
            if (!rationale) {
                return true;
            }
        }
        return false;
    }

    public static boolean getDenied(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions).length > 0;
    }


    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }
}
