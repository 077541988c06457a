/*
 * Adapter that binds each ParentCodeBean to a layout_item_area_code row.
 */
package com.briverex.leshan.ui.area;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.ParentCodeBean;

public class AreaCodeAdapter extends BaseQuickAdapter<ParentCodeBean, BaseViewHolder> {

    public AreaCodeAdapter() {
        super(R.layout.layout_item_area_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCodeBean item) {
        // Only the name is shown; the rest of the bean reaches the activity through the click
        // handler.
        helper.setText(R.id.tvTitle, item.getName());
    }
}
