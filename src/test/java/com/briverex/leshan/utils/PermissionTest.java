package com.briverex.leshan.utils;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.permission.RequestCode;
import com.briverex.leshan.ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTest extends AppTestBase {

    @Test
    public void grantedAtOnceElseExplainedRequestedThenGrantedOrDenied() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final List<Integer> access = new ArrayList<>();
        // already granted: access at once, nothing asked
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Granted already: the callback runs at once with RequestCode.CAMERA, before any dialog.
        PermissionUtils.easyPermission("相机权限", "用于拍照", access::add, CAMERA);
        assertEquals(Arrays.asList(RequestCode.CAMERA), access);
        // not granted: the explanation lists them, then the system request, then granted
        String[] both = {ACCESS_FINE_LOCATION, READ_PHONE_STATE};
        // Two permissions are answered with RequestCode.MORE, not a code of their own.
        PermissionUtils.easyPermission("位置信息", "用于定位", access::add, both);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog text is filled in later, so it is awaited.
        waitFor(() -> textOf(dialog.getWindow().getDecorView()).contains("定位权限"));
        String text = textOf(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("申请位置信息") && text.contains("设备信息权限") && text.contains("用于定位"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The system request holds exactly both permissions, in the order given.
        assertArrayEquals(both, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(both);
        // Feeding the same request code back is what reaches the callback.
        activity.onRequestPermissionsResult(request.requestCode, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(RequestCode.CAMERA, RequestCode.MORE), access);
        // denied (on a page with no request open): no access, the user is told
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The request lands on other, the screen built last, not on activity.
        PermissionUtils.easyPermission("录音权限", "用于录音", access::add, RECORD_AUDIO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(other).getLastRequestedPermission() != null);
        // Denied: access keeps its two entries and the user is pointed to the system settings.
        other.onRequestPermissionsResult(RequestCode.AUDIO, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, access.size());
        assertEquals("请在系统设置中开启录音权限", ShadowToast.getTextOfLatestToast());
    }
}
