package com.briverex.leshan.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestBase {

    @Test
    public void searchShowsGroupsAndMoreOpensThePagedList() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edSearch = activity.findViewById(R.id.edSearch);
        RecyclerView results = activity.findViewById(R.id.recyclerViewResult);
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog()); // an empty key asks nothing

        edSearch.setText("医保");
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> textOf(results).contains("新闻资讯"));
        String text = textOf(results);
        assertTrue(text, text.contains("便民服务\n医保查询") && text.contains("办事指南\n城乡居民医保参保登记"));

        edSearch.setText("户口");
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !textOf(results).contains("新闻资讯"));
        RecyclerView children = results.getChildAt(0).findViewById(R.id.recyclerViewChild);
        assertEquals(3, children.getAdapter().getItemCount());
        results.getChildAt(0).findViewById(R.id.llMore).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("户口", more.getStringExtra("searchKey"));
        assertEquals("2", more.getStringExtra("type"));
        MoreSearchActivity moreActivity = Robolectric.buildActivity(MoreSearchActivity.class, more).setup().get();
        RecyclerView list = moreActivity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(textOf(moreActivity.getWindow().getDecorView()).contains("更多\n婴儿出生户口登记"));
    }
}
