package com.briverex.leshan.ui.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.web.WebViewActivity;
import com.briverex.leshan.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AreaChoiceTest extends AppTestBase {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void permissionThenChosenAreaIsSavedAndItsSiteOpens() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity shadow = shadowOf(main);
        // refused once: a toast, no area list
        answer(main, askForArea(main), PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("位置信息"));
        assertNull(shadow.getNextStartedActivity());
        // granted: the area list opens
        Intent ask = askForArea(main);
        // The shadow application must also hold the permission, not only report it in the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        answer(main, ask, PackageManager.PERMISSION_GRANTED);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(AreaCodeActivity.class.getName(), request.getComponent().getClassName());

        AreaCodeActivity area = Robolectric.buildActivity(AreaCodeActivity.class, request).setup().get();
        RecyclerView list = area.findViewById(R.id.recyclerView);
        // The list holds 12 entries: the city first, then its districts and counties.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(textOf(list).startsWith("乐山市\n市中区\n沙湾区\n五通桥区\n金口河区\n犍为县\n"));
        // Row 5 is 犍为县 (乐山市, 市中区, 沙湾区, 五通桥区 and 金口河区 come first). Its code 511123 is saved.
        list.getChildAt(5).performClick();
        assertEquals("511123", CacheUtils.getParentCode().getCode());

        // back on Home: the area's website opens, the header shows the area's name and weather
        shadow.receiveResult(request, shadowOf(area).getResultCode(), null);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "h5/area.html?code=511123", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isWebSite", false));
        // Pausing and resuming makes Home reread the chosen area and its weather.
        controller.pause().resume();
        assertEquals("犍为县\n", textOf(main.findViewById(R.id.tvArea)));
        waitFor(() -> textOf(main.findViewById(R.id.tvWeather)).equals("23°C  晴\n"));
        // once granted, the list opens with no question
        main.findViewById(R.id.llArea).performClick();
        // With the permission already granted, no explanation dialog or system request comes
        // first.
        assertEquals(AreaCodeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the area and agrees to the explanation: the system is asked. */
    private static Intent askForArea(MainActivity main) {
        main.findViewById(R.id.llArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Robolectric records a permission request as a started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        return ask;
    }

    private static void answer(MainActivity main, Intent ask, int result) {
        // This stands in for the system's answer to the request.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, LOCATION)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }
}
