package com.briverex.leshan.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.BaseActivityPagingTest;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.easy.EasyToDoActivity;
import com.briverex.leshan.utils.Constants;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Walks from the 个人办事 tab into a category's directories and on to the search, against the test
 * server.
 */
public class AffairsTest extends AppTestBase {

    @Test
    public void personalAffairsOpenTheirDirectoriesAndTheSearch() throws Exception {
        EasyToDoActivity activity = Robolectric.buildActivity(EasyToDoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("公共服务\n个人办事\n法人办事\n", textOf(activity.findViewById(R.id.tabLayout)));
        assertEquals("乐山市", textOf(activity.findViewById(R.id.tvAreaCode)).trim());
        activity.findViewById(R.id.tvAreaCode).performClick(); // the area list, for a result
        // Only the request code is checked; clearing the queue leaves later getNextStartedActivity
        // calls to starts made after it.
        assertEquals(Constants.CALLBACK_RESULT, shadow.getNextStartedActivityForResult().requestCode);
        shadow.clearNextStartedActivities();

        // the 个人办事 tab: categories of node 003
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView(); // the pager's second page
        RecyclerView categories = page.findViewById(R.id.recyclerView);
        waitFor(() -> textOf(categories).equals("户籍办理\n社会保障\n婚姻登记\n出入境\n"));
        EditText etSearch = page.findViewById(R.id.etSearch);
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing typed: no search
        assertNull(shadow.getNextStartedActivity());

        // The first row, 户籍办理, starts WorkListActivity with these two extras.
        categories.getChildAt(0).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals("p01", next.getStringExtra("sortId"));
        assertEquals("2", next.getStringExtra("appoveObject"));
        // Port 1 refuses connections. The base URL is global to EasyHttp, so it is set back before
        // the retry.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/"); // the server is down first: the error, a tap retries
        WorkListActivity workList = Robolectric.buildActivity(WorkListActivity.class, next).setup().get();
        RecyclerView list = workList.findViewById(R.id.recyclerView);
        waitFor(() -> textOf(list).equals("加载失败，点击重试\n"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        EasyHttp.getInstance().setBaseUrl(server.url());
        ((PtrFrameLayout) workList.findViewById(R.id.ptrFrame)).setDurationToCloseHeader(0); // the paused clock runs no scroll
        tap(list, "加载失败，点击重试");
        waitFor(() -> textOf(workList.getWindow().getDecorView()).contains("户籍办理\n出生登记\n迁入登记\n"));
        list.getChildAt(0).performClick(); // 出生登记 opens into its two affairs
        waitFor(() -> textOf(list).startsWith("出生登记\n    婴儿出生户口登记\n    非婚生育子女户口登记\n迁入登记\n"));
        BaseActivityPagingTest.showLastRow(list); // page 2: the last two of the twelve directories
        // Ten directories from page 1, the two affairs of 出生登记 and the two from page 2 make 14
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // Scrolled to the end again so the new last rows are on screen.
        BaseActivityPagingTest.showLastRow(list);
        assertTrue(textOf(list).endsWith("大中专学生\n户籍证明\n"));

        etSearch.setText("护照");
        // The search box on the pager's page starts WorkSearchActivity with the typed text.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadow.getNextStartedActivity();
        assertEquals(WorkSearchActivity.class.getName(), search.getComponent().getClassName());
        WorkSearchActivity searchActivity = Robolectric.buildActivity(WorkSearchActivity.class, search).setup().get();
        RecyclerView found = searchActivity.findViewById(R.id.recyclerView);
        waitFor(() -> textOf(found).equals("普通护照\n"));
        ((EditText) searchActivity.findViewById(R.id.etSearch)).setText("结婚");
        waitFor(() -> textOf(found).equals("结婚登记\n补领婚姻登记证\n"));
    }
}
