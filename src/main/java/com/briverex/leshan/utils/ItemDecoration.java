package com.briverex.leshan.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等宽间距：列与列、行与行之间留 space，四周不留
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap between columns and between rows; no outer margin.
     */
    private int space;
    private int spanCount;

    public ItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) while a view is being removed; it leaves the offsets unchanged.
        if (position < 0)
            return;
        int column = position % spanCount;
        // Each cell gives up the same total width. With space 30 and 3 columns, left/right are
        // 0/20, 10/10 and 20/0, and neighbours add up to 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row has no top gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
