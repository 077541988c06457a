package com.briverex.leshan.ui.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.easy.EasyToDoActivity;
import com.briverex.leshan.ui.home.HomeFeedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PublicServiceTest extends AppTestBase {

    @Test
    public void categoriesTipsAndClicksOpenServicePages() throws Exception {
        login("13800002222", null);
        // opened on a category, as a link with params "type=..." does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyToDoActivity.class).putExtra("params", "type=交通出行");
        EasyToDoActivity activity = Robolectric.buildActivity(EasyToDoActivity.class, intent).setup().get();
        RecyclerView left = activity.findViewById(R.id.recyclerViewLeft);
        RecyclerView right = activity.findViewById(R.id.recyclerViewRight);
        waitFor(() -> textOf(right).startsWith("交通出行\n公交实时查询"));
        assertEquals("社保医保\n住房公积金\n交通出行\n教育服务\n生活缴费\n文化旅游\n", textOf(left));
        assertEquals(View.VISIBLE, left.getChildAt(2).findViewById(R.id.vLine).getVisibility());
        // another category on the left scrolls the right list to it
        left.getChildAt(0).performClick();
        waitFor(() -> textOf(right).startsWith("社保医保\n社保查询\n医保查询"));
        // the last one too: it fills the list, so it comes to the top and stays marked
        left.getChildAt(5).performClick();
        waitFor(() -> textOf(right).startsWith("文化旅游\n"));
        assertEquals(View.VISIBLE, left.getChildAt(5).findViewById(R.id.vLine).getVisibility());
        left.getChildAt(0).performClick();
        waitFor(() -> textOf(right).startsWith("社保医保\n"));
        ((RecyclerView) right.getChildAt(0).findViewById(R.id.recyclerViewSmall)).getChildAt(1).performClick();
        HomeFeedTest.assertPage(activity, "s_ybcx", null);

        // quick search: tips for what is typed, none for a word that matches nothing
        EditText search = activity.findViewById(R.id.etSearch);
        RecyclerView tips = activity.findViewById(R.id.recyclerViewTip);
        search.setText("公积金");
        waitFor(() -> tips.isShown() && tips.getChildCount() == 3);
        assertEquals("公积金查询\n公积金贷款计算\n公积金提取\n", textOf(tips));
        tips.getChildAt(2).performClick();
        HomeFeedTest.assertPage(activity, "s_gjjtq", null);
        search.setText("火锅");
        waitFor(() -> !tips.isShown());
        // both clicks were counted: the server keeps them as the user's footprints
        waitFor(() -> api("memberTrack", "{}").get("data").toString().matches("(?s).*(s_gjjtq.*s_ybcx|s_ybcx.*s_gjjtq).*"));
    }
}
