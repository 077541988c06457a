/*
 * Binds feed items into a list with four row layouts, one per view type 0 to 3. Every row shows a
 * title and a summary line of view count, relative publish time and source. The bind then branches
 * on the view type. Type 1 gets a small fixed-size side image, type 2 a full-width 16:9 image, and
 * type 3 a nested grid of thumbnails. Type 0 rows show text only. Images load through GlideLoadr.
 * A row with no thumbnails is cleared through Glide, so a reused holder does not keep an older
 * image.
 */
package com.briverex.leshan.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.loader.GlideLoadr;
import com.briverex.leshan.utils.RecyclerGridDecoration;
import com.briverex.leshan.utils.TimeUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class BroadcastAdapter extends BaseMultiItemQuickAdapter<IndexData.LeBoBaoListBean.DataBean, BaseViewHolder> {


    /**
     * Registers one layout per view type. A new type needs an addItemType call here, and a case in
     * convert if it shows images.
     */
    public BroadcastAdapter(List<IndexData.LeBoBaoListBean.DataBean> data) {
        super(data);
        addItemType(0, R.layout.layout_item_broadcast_view_01);
        addItemType(1, R.layout.layout_item_broadcast_view_02);
        addItemType(2, R.layout.layout_item_broadcast_view_03);
        addItemType(3, R.layout.layout_item_broadcast_view_04);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexData.LeBoBaoListBean.DataBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // The summary is the count, a fixed label, two spaces, the relative time from TimeUtils,
        // two spaces, then the source.
        helper.setText(R.id.tvDes, item.getView_count() + "浏览  " + TimeUtils.getTimeFormatText(item.getPublish_time()) + "  " + item.getSource());

        switch (helper.getItemViewType()) {
            case 1:
                ImageView ivPic = helper.getView(R.id.ivPic);
                // A fixed 4:3 box 100 dp wide. For example, if dp2px(100) returns 300 px, the
                // height is 300 * 3 / 4 = 225 px.
                int MEASUR_HEIGTH = (PtrLocalDisplay.dp2px(100) * 3) / 4;
                ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
                layoutParams.height = MEASUR_HEIGTH;
                layoutParams.width = PtrLocalDisplay.dp2px(100);
                ivPic.setLayoutParams(layoutParams);
                if (item.getThumbnail_urls() != null && item.getThumbnail_urls().size() > 0) {
                    GlideLoadr.loaderDefImg(mContext, item.getThumbnail_urls().get(0), ivPic);
                } else {
                    Glide.with(mContext).clear(ivPic);
                }
                break;
            case 2:
                ImageView ivPic02 = helper.getView(R.id.ivPic);
                // Screen width less 20 dp, at 16:9. With a 1080 px screen and 60 px for 20 dp,
                // (1020 * 9) / 16 = 573 px after integer division.
                int MEASUR_HEIGTH02 = ((PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(20)) * 9) / 16;
                ViewGroup.LayoutParams layoutParams02 = ivPic02.getLayoutParams();
                layoutParams02.height = MEASUR_HEIGTH02;
                layoutParams02.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivPic02.setLayoutParams(layoutParams02);
                if (item.getThumbnail_urls() != null && item.getThumbnail_urls().size() > 0) {
                    GlideLoadr.loaderDefImg(mContext, item.getThumbnail_urls().get(0), ivPic02);
                } else {
                    Glide.with(mContext).clear(ivPic02);
                }
                break;
            case 3:
                RecyclerView recyclerViewImg = helper.getView(R.id.recyclerViewImg);
                // The nested RecyclerView is reused with its holder, so the spacing decoration is
                // added only on the first bind. Without this check each rebind would stack another
                // decoration and widen the gaps.
                if (recyclerViewImg.getItemDecorationCount() <= 0) {
                    recyclerViewImg.addItemDecoration(new RecyclerGridDecoration(PtrLocalDisplay.dp2px(10), 3));
                }
                // A fresh child adapter is made on each bind, and its cells size themselves from a
                // third of the screen width.
                BroadcastImagesAdapter adapter = new BroadcastImagesAdapter();
                recyclerViewImg.setAdapter(adapter);
                adapter.setNewData(item.getThumbnail_urls());
                break;
        }
    }
}
