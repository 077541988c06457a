/*
 * Adapter for the work category list: each WorkClassifyBean fills one item_work_classify row and
 * shows only its category name in tvTitle, and WorkFragment creates it and supplies its data.
 */
package com.briverex.leshan.ui.work;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.WorkClassifyBean;

public class WorkClassifyAdapter extends BaseQuickAdapter<WorkClassifyBean, BaseViewHolder> {
    public WorkClassifyAdapter() {
        super(R.layout.item_work_classify);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorkClassifyBean item) {
        helper.setText(R.id.tvTitle, item.getCategoryName());
    }
}
