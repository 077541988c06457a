/*
 * Binds items into rows of a title and the item's first thumbnail. The image fills the row width,
 * and its height comes from half the screen width at 16:9.
 */
package com.briverex.leshan.ui.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class ShiXunAdapter extends BaseQuickAdapter<IndexData.LeShiXunListBean.DataBean, BaseViewHolder> {


    public ShiXunAdapter() {
        super(R.layout.layout_item_le_shi_xun);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexData.LeShiXunListBean.DataBean item) {
        ImageView ivPic = helper.getView(R.id.ivPic);

        // With 1080 px and 30 px for 10 dp, 1050 / 2 = 525, then 525 * 9 / 16 = 295 px.
        int MEASUR_HEIGTH = (((PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(10)) / 2) * 9) / 16;

        helper.setText(R.id.tvTitle, item.getTitle());

        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        layoutParams.height = MEASUR_HEIGTH;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivPic.setLayoutParams(layoutParams);
        // Only the first URL is shown. A null or empty list clears the ImageView through Glide
        // instead. That cancels any load still running for the holder's previous item, so its
        // image cannot appear in this row.
        if (item.getThumbnail_urls() != null && item.getThumbnail_urls().size() > 0) {
            GlideLoadr.loaderDefImg(mContext, item.getThumbnail_urls().get(0), ivPic);
        } else {
            Glide.with(mContext).clear(ivPic);
        }
    }
}
