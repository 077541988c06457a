/*
 * Binds header service entries into menu cells of icon and name. It reuses layout_item_view and
 * GlideLoadr.loaderMenu as MiddleServiceAdapter does, but leaves the title colour to the layout.
 */
package com.briverex.leshan.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;

public class TopTabAdapter extends BaseQuickAdapter<IndexData.HeadServiceItemListBean,BaseViewHolder> {

    public TopTabAdapter() {
        super(R.layout.layout_item_view);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexData.HeadServiceItemListBean item) {

        ImageView imgMenu = helper.getView(R.id.imgMenu);
        helper.setText(R.id.tvTitle,item.getServiceName());
        GlideLoadr.loaderMenu(mContext,item.getIconLink(),imgMenu);
    }
}
