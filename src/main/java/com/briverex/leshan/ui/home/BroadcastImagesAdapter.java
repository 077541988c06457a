/*
 * Binds thumbnail URLs into the cells of the nested grid that BroadcastAdapter shows in its type 3
 * rows. Each image fills its cell width at a 16:9 height.
 */
package com.briverex.leshan.ui.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.loader.GlideLoadr;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class BroadcastImagesAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public BroadcastImagesAdapter() {
        super(R.layout.layout_item_broadcast_view_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView ivPic = helper.getView(R.id.ivPic);

        // A third of the screen width less 20 dp, at 16:9. With 1080 px and 60 px for 20 dp, 1020
        // / 3 = 340, then 340 * 9 / 16 = 191 px.
        int MEASUR_HEIGTH = (((PtrLocalDisplay.SCREEN_WIDTH_PIXELS-PtrLocalDisplay.dp2px(20))/3) * 9) / 16;

        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        layoutParams.height = MEASUR_HEIGTH;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivPic.setLayoutParams(layoutParams);
        GlideLoadr.loaderDefImg(mContext,item,ivPic);
    }
}
