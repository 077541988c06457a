/*
 * Binds items into the same wide-image layout that BroadcastAdapter registers for type 2. The
 * summary line is built from current visitor count, relative creation time and owner nickname
 * instead. The cover image is loaded when present and cleared otherwise.
 */
package com.briverex.leshan.ui.home;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;
import com.briverex.leshan.utils.TimeUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class ZhiBoAdapter extends BaseQuickAdapter<IndexData.LeZhiBoListBean.DataBean,BaseViewHolder> {


    public ZhiBoAdapter() {
        super(R.layout.layout_item_broadcast_view_03);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexData.LeZhiBoListBean.DataBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvDes,item.getCurrent_visitor_count() + "浏览  " + TimeUtils.getTimeFormatText(item.getCreation_time())
                + "  " + item.getOwner_nickname());

        ImageView ivPic = helper.getView(R.id.ivPic);
        // Screen width less 20 dp at 16:9, matching BroadcastAdapter's type 2 rows. A 1080 px
        // screen and 60 px for 20 dp give 1020 * 9 / 16 = 573 px.
        int MEASUR_HEIGTH = ((PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(20)) * 9) / 16;
        ViewGroup.LayoutParams layoutParams02 = ivPic.getLayoutParams();
        layoutParams02.height = MEASUR_HEIGTH;
        layoutParams02.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivPic.setLayoutParams(layoutParams02);
        // TextUtils.isEmpty treats null and an empty string alike, so either one clears the view
        // instead of starting a load.
        if (!TextUtils.isEmpty(item.getCover_url())) {
            GlideLoadr.loaderDefImg(mContext, item.getCover_url(), ivPic);
        } else {
            Glide.with(mContext).clear(ivPic);
        }
    }
}
