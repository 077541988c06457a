/*
 * Binds each track record to a row of the activity_trace_item layout, putting only the record's
 * name into the tvTitle text view; no other record field is shown.
 */
package com.briverex.leshan.ui.trace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.TraceBean;

public class TraceAdapter extends BaseQuickAdapter<TraceBean.RecordsBean, BaseViewHolder> {

    public TraceAdapter() {
        super(R.layout.activity_trace_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TraceBean.RecordsBean recordsBean) {
        baseViewHolder.setText(R.id.tvTitle,recordsBean.getName());
    }
}
