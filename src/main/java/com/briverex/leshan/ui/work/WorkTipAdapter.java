/*
 * Single-type adapter over top-level WorkListBean.ListBean items that inflates the same
 * item_work_list row used by the expandable work list.
 */
package com.briverex.leshan.ui.work;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.WorkListBean;

public class WorkTipAdapter extends BaseQuickAdapter<WorkListBean.ListBean, BaseViewHolder> {
    public WorkTipAdapter() {
        super(R.layout.item_work_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorkListBean.ListBean item) {

    }
}
