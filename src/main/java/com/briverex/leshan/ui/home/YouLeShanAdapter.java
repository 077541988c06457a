/*
 * Binds items into rows of a title and an image loaded from the item's image path. The image fills
 * the row width, and its height comes from half the screen width.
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

public class YouLeShanAdapter extends BaseQuickAdapter<IndexData.YouLeShanListBean.DataBean,BaseViewHolder> {


    public YouLeShanAdapter() {
        super(R.layout.layout_item_you_le_shan);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexData.YouLeShanListBean.DataBean item) {

        ImageView ivPic = helper.getView(R.id.ivPic);

        // With 1080 px and 30 px for 10 dp, (1080 - 30) / 2 = 525, then 525 * 9 / 16 = 295 px, the
        // integer division dropping the fraction.
        int MEASUR_HEIGTH = (((PtrLocalDisplay.SCREEN_WIDTH_PIXELS-PtrLocalDisplay.dp2px(10))/2) * 9) / 16;

        helper.setText(R.id.tvTitle,item.getTitle());

        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        layoutParams.height = MEASUR_HEIGTH;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivPic.setLayoutParams(layoutParams);
        GlideLoadr.loaderDefImg(mContext,item.getImgPath(),ivPic);
    }
}
