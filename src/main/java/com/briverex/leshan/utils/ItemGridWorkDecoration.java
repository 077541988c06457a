package com.briverex.leshan.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 办事分类的网格线：每格右侧（末列除外）与下方画一条细线
 */
public class ItemGridWorkDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE = 1;

    private int spanCount;
    private Paint paint = new Paint();

    public ItemGridWorkDecoration(int spanCount) {
        this.spanCount = spanCount;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Reserve the 1px that onDraw paints into: on the right except in the last column, and at
        // the bottom of every cell including the last row.
        outRect.set(0, 0, position % spanCount == spanCount - 1 ? 0 : LINE, LINE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are painted, so the lines follow what is on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position % spanCount != spanCount - 1) {
                // Extends LINE past the cell bottom so the vertical line meets the bottom line at
                // the corner.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + LINE, child.getBottom() + LINE, paint);
            }
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + LINE, paint);
        }
    }
}
