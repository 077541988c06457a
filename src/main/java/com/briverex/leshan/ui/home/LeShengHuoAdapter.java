/*
 * Binds listing items into rows of title, price range and an image. This is the same bind as
 * HomeAdapter, but it leaves a 20 dp margin instead of 10 dp when taking half the screen width for
 * the image height.
 */
package com.briverex.leshan.ui.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class LeShengHuoAdapter extends BaseQuickAdapter<IndexData.LeShengHuoListBean.DataBean, BaseViewHolder> {

    public LeShengHuoAdapter() {
        super(R.layout.layout_item_life);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexData.LeShengHuoListBean.DataBean item) {

        ImageView ivPic = helper.getView(R.id.ivPic);

        // With 1080 px and 60 px for 20 dp, (1080 - 60) / 2 = 510, then 510 * 9 / 16 = 286 px
        // after truncation.
        int MEASUR_HEIGTH = (((PtrLocalDisplay.SCREEN_WIDTH_PIXELS-PtrLocalDisplay.dp2px(20))/2) * 9) / 16;

        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvPrice,item.getPriceRange());

        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        layoutParams.height = MEASUR_HEIGTH;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivPic.setLayoutParams(layoutParams);

        GlideLoadr.loaderDefImg(mContext,item.getImgPath(),ivPic);
    }
}
