/*
 * Binds service entries into menu cells of icon and name, with the icon loaded through
 * GlideLoadr.loaderMenu.
 */
package com.briverex.leshan.ui.home;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;

public class MiddleServiceAdapter extends BaseQuickAdapter<IndexData.MiddleServiceItemListBean, BaseViewHolder> {


    public MiddleServiceAdapter() {
        super(R.layout.layout_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexData.MiddleServiceItemListBean item) {


        ImageView imgMenu = helper.getView(R.id.imgMenu);

        // The title colour is set on every bind, so each cell gets it whatever layout_item_view
        // declares. TopTabAdapter uses the same layout without setting it.
        helper.setTextColor(R.id.tvTitle, Color.parseColor("#626262"));
        helper.setText(R.id.tvTitle,item.getServiceName());

        GlideLoadr.loaderMenu(mContext,item.getIconLink(),imgMenu);
    }
}
