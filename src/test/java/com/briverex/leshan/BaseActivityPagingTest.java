package com.briverex.leshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.briverex.leshan.ui.search.MoreSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** BaseActivity.loadMore through MoreSearchActivity: 17 affairs hold "户口", pages of 10 and 7. */
public class BaseActivityPagingTest extends AppTestBase {

    @Test
    public void firstPageReplacesLaterPagesAppendAShortPageEndsRefreshCompletes() throws Exception {
        MoreSearchActivity activity = open("户口");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PtrFrameLayout ptrFrame = activity.findViewById(R.id.ptrFrame);
        // The first page holds 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Binding the last row is what triggers loadMore.
        showLastRow(list);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        // 7 < 10, so page 2 is the last one.
        assertEquals(2, activity.currentPage);
        // page 2 was short: showing the last row again asks for no page 3
        showLastRow(list);
        // A short page stops paging. No request for page 3 is made.
        assertEquals(2, activity.currentPage);

        // pull to refresh: page 1 replaces the 17 rows and the refresh completes
        ptrFrame.setDurationToCloseHeader(0); // the paused clock would not run the header's scroll animation
        ptrFrame.autoRefresh(true, 0);
        assertTrue(ptrFrame.isRefreshing());
        // Page 1 replaces the rows instead of appending: 17 → 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the header's least loading time
        assertFalse(ptrFrame.isRefreshing());
        // Refreshing resets the page counter.
        assertEquals(1, activity.currentPage);

        // an empty first page shows the no-data view
        MoreSearchActivity none = open("火星");
        // "火星" matches no affair, so the first page is empty.
        waitFor(() -> textOf(none.findViewById(R.id.recyclerView)).contains("暂无相关数据"));
    }

    private static MoreSearchActivity open(String key) {
        // type "2" selects the affair search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSearchActivity.class)
                .putExtra("searchKey", key).putExtra("type", "2");
        return Robolectric.buildActivity(MoreSearchActivity.class, intent).setup().get();
    }

    /** Scrolls to the last row and binds the shown rows again, as the list does when it comes into view. */
    public static void showLastRow(RecyclerView list) {
        // scrollToPosition alone does not bind rows here. notifyDataSetChanged forces the visible
        // rows to bind again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
