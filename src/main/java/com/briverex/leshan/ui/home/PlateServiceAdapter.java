/*
 * Binds service entries into rows of name, description and icon. The icon goes through
 * GlideLoadr.loaderDefImg, not the menu loader that the two other service adapters use.
 */
package com.briverex.leshan.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;

public class PlateServiceAdapter extends BaseQuickAdapter<IndexData.ServicePlateBean, BaseViewHolder> {

    public PlateServiceAdapter() {
        super(R.layout.layout_item_plate_service);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexData.ServicePlateBean item) {


        ImageView imgMenu = helper.getView(R.id.imgMenu);

        helper.setText(R.id.tvTitle,item.getServiceName());
        helper.setText(R.id.tvDes,item.getDescription());

        GlideLoadr.loaderDefImg(mContext,item.getIconLink(),imgMenu);
    }
}
