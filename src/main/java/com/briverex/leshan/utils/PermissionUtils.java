package com.briverex.leshan.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.briverex.leshan.permission.AuthorityAdapter;
import com.briverex.leshan.permission.RequestCode;
import com.briverex.leshan.permission.XPermission;

import java.lang.ref.WeakReference;

/**
 * 权限申请：未授权时先说明用途（AuthorityAdapter 列出所需权限），确认后经 XPermission 申请，授权后回调 permissionsAccess。
 * 申请在当前显示的页面上进行（MyApplication 启动时调用 init 记录当前页面）；页面的 onRequestPermissionsResult 交给 XPermission。
 */
public class PermissionUtils {

    /**
     * Called only once the permissions are granted.
     */
    public interface onPermissionsAccess {
        void permissionsAccess(int requestCode);
    }

    /**
     * Weak so a finished page is not kept alive. It starts empty, so requests before any page
     * resumes are dropped.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the next resumed page replaces it; pause and destroy leave it set.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * @param name        权限名称（如 "位置信息"），用于说明与拒绝时的提示
     * @param description 申请的用途说明
     */
    public static void easyPermission(final String name, final String description, final onPermissionsAccess access, final String... permissions) {
        final Activity activity = currentActivity.get();
        // With no current page the request is dropped silently and access is never called.
        if (activity == null)
            return;
        // 网页（JS 桥）可能在其他线程调用
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request(activity, name, description, access, permissions);
            }
        });
    }

    private static void request(final Activity activity, final String name, String description, final onPermissionsAccess access, final String[] permissions) {
        // Reported back through permissionsAccess so one callback can tell the requests apart.
        final int requestCode = getRequestCode(permissions);
        final XPermission.OnPermissionListener listener = new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // access may be null when the caller only wants the prompt.
                if (access != null)
                    access.permissionsAccess(requestCode);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                // alwaysDenied means asking again shows nothing, so the toast points to system
                // settings instead.
                Toast.makeText(activity, alwaysDenied ? "请在系统设置中开启" + name : "未获得" + name + "，无法使用该功能", Toast.LENGTH_SHORT).show();
            }
        };
        // Already granted: skip the dialog and call back at once on the UI thread.
        if (!XPermission.getDenied(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        // Cancel only dismisses; neither access nor onPermissionDenied is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("申请" + name)
                .setMessage(description)
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back through the page's onRequestPermissionsResult,
                        // which is handed to XPermission.
                        XPermission.requestPermissions(activity, requestCode, permissions, listener);
                    }
                });
        AuthorityAdapter adapter = new AuthorityAdapter(permissions);
        // The list is added only when AuthorityAdapter has entries; otherwise the dialog shows
        // just the description.
        if (adapter.getData().size() > 0) {
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
            builder.setView(recyclerView);
        }
        builder.show();
    }

    private static int getRequestCode(String[] permissions) {
        // An empty array or several permissions give MORE.
        if (permissions.length != 1)
            return RequestCode.MORE;
        switch (permissions[0]) {
            case Manifest.permission.READ_PHONE_STATE:
                return RequestCode.PHONE;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            // Both location permissions share one code.
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return RequestCode.LOCATION;
            case Manifest.permission.CAMERA:
                return RequestCode.CAMERA;
            case Manifest.permission.RECORD_AUDIO:
                return RequestCode.AUDIO;
            default:
                // Any other single permission is reported as EXTERNAL.
                return RequestCode.EXTERNAL;
        }
    }
}
