package com.briverex.leshan.ui.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.BaseActivityPagingTest;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TraceTest extends AppTestBase {

    @Test
    public void clickedItemsShowNewestFirstWithPaging() throws Exception {
        // not logged in: the footprints can't be had
        TraceActivity loggedOut = Robolectric.buildActivity(TraceActivity.class).setup().get();
        waitFor(() -> textOf(loggedOut.findViewById(R.id.recyclerView)).contains("加载失败，点击重试"));
        assertEquals("凭证已过期，请重新登录！", ShadowToast.getTextOfLatestToast());

        login("13800000013", null);
        // twelve affairs clicked one after another, the last is 户口簿换领
        String[] events = "w_p0101 w_p0102 w_p0201 w_p0202 w_p0301 w_p0401 w_p0501 w_p0601 w_p0602 w_p0701 w_p0801 w_p0802".split(" ");
        for (int i = 0; i < events.length; i++) {
            HttpManager.clickRateAdd(events[i]);
            int clicked = i + 1;
            waitFor(() -> api("memberTrack", "{}").getAsJsonObject("data").get("total").getAsInt() == clicked);
        }

        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertTrue(textOf(activity.getWindow().getDecorView()).contains("我的足迹\n户口簿换领\n户口簿补领\n"));
        list.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("h5/item.html?e=w_p0802"));

        BaseActivityPagingTest.showLastRow(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        BaseActivityPagingTest.showLastRow(list);
        assertTrue(textOf(list).endsWith("非婚生育子女户口登记\n婴儿出生户口登记\n"));
    }
}
