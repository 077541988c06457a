/*
 * Renders the category names of the left column with one highlighted row, and scrolls its own
 * RecyclerView so that a newly selected row moves toward the visible middle. setSelectedPosition
 * is the entry point. It stores the index that convert compares with each row's layout position,
 * calls moveToMiddle, then redraws every row. The RecyclerView given to the constructor must use a
 * LinearLayoutManager, because moveToMiddle casts its layout manager.
 */
package com.briverex.leshan.ui.service;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.ServiceDataBean;

public class LeftAdapter extends BaseQuickAdapter<ServiceDataBean, BaseViewHolder> {
    /**
     * Adapter index of the highlighted row; it starts at 0, so the first category is highlighted
     * before any selection is made.
     */
    private int mSelectedPosition = 0;
    private RecyclerView recyclerView;

    public LeftAdapter(RecyclerView rv) {
        super(R.layout.layout_item_service_left);
        this.recyclerView = rv;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDataBean item) {
        TextView textView = helper.getView(R.id.tvTitle);
        helper.setText(R.id.tvTitle, item.getTypeName());
        // Both branches set every styled property because holders are recycled; without the else
        // branch, a row that was once selected would keep its bold text, line and white
        // background.
        if (mSelectedPosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.vLine, true);
            helper.setBackgroundColor(R.id.llContent, mContext.getResources().getColor(android.R.color.white));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(android.R.color.black));
        } else {
            helper.setVisible(R.id.vLine, false);
            helper.setBackgroundColor(R.id.llContent, mContext.getResources().getColor(android.R.color.transparent));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setTextColor(R.id.tvTitle, Color.parseColor("#333333"));
        }
    }

    /**
     * Scrolls against the current child layout first, then rebinds every row so convert applies
     * the highlight to the new position.
     */
    public void setSelectedPosition(int pos) {
        this.mSelectedPosition = pos;
        moveToMiddle(pos);
        notifyDataSetChanged();
    }

    /**
     * Worked example: visible rows 0 to 8 give middle 4, and for position 6, move is 2 and abs is
     * 2; with 9 children the list scrolls by the top of child index 2. Child indices count from
     * the first attached view, not from the adapter start. When abs is at least the child count,
     * scrollToPosition only brings the row into view.
     */
    public void moveToMiddle(int position) {
        // 第一个可见位置
        int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // 中间位置
        int middle = (lastItem + firstItem) / 2;
        // 当前位置和中间位置的距离
        int move = position - middle;
        // 当前位置和中间位置距离的绝对值
        int abs = move < 0 ? -move : move;
        // 如果距离绝对值在屏幕显示项目前后，那么直接使用recycler的滚动方法
        if (abs >= recyclerView.getChildCount()) {
            // 滚动到需要移动到的位置
            recyclerView.scrollToPosition(position);
        }
        // 如果距离绝对值在屏幕可显示项目里面
        else {
            // A target above the middle scrolls up by the negated top offset of child abs, and a
            // target below scrolls down by that same offset.
            if (position < middle) {
                recyclerView.scrollBy(0, -(recyclerView.getChildAt(abs).getTop()));
            } else {
                recyclerView.scrollBy(0, (recyclerView.getChildAt(abs).getTop()));
            }
        }
    }
}
