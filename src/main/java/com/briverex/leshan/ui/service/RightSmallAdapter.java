/*
 * Binds one service entry of a category for the nested list that RightAdapter creates per
 * category: the service name as the title and its icon URL loaded into the image view through
 * GlideLoadr.loaderMenu.
 */
package com.briverex.leshan.ui.service;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.ServiceDataBean;
import com.briverex.leshan.loader.GlideLoadr;

public class RightSmallAdapter extends BaseQuickAdapter<ServiceDataBean.ListBean, BaseViewHolder> {
    public RightSmallAdapter() {
        super(R.layout.layout_item_service_right_small);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDataBean.ListBean item) {
        ImageView menuImg = helper.getView(R.id.imgMenu);
        helper.setText(R.id.tvTitle, item.getServiceName());
        GlideLoadr.loaderMenu(mContext, item.getIconLink(), menuImg);
    }
}
