package com.briverex.leshan.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void agreeShowsBootPagesThenSkipOpensMain() throws Exception {
        CacheUtils.saveGrey(true);  // an earlier grey theme greys every screen
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // The grey theme is drawn through a hardware layer on the decor view.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.getWindow().getDecorView().getLayerType());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tvDefine accepts the agreement.
        dialog.findViewById(R.id.tvDefine).performClick();
        assertTrue(CacheUtils.getAgreement());
        waitFor(() -> !CacheUtils.getGrey());  // the server's theme now is not grey
        // boot pages from findList: the countdown shows with the seed's run time
        waitFor(() -> activity.findViewById(R.id.progressBar).isShown());
        // A tap on the countdown skips the rest of the boot pages.
        activity.findViewById(R.id.progressBar).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Welcome finishes itself, so Back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseClosesTheApp() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // tvCancel refuses, and the app closes without saving agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertFalse(CacheUtils.getAgreement());
        assertTrue(activity.isFinishing());
    }
}
