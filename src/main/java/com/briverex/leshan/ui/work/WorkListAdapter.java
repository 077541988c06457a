/*
 * Renders the two-level work list used by WorkListActivity and WorkSearchActivity. Both levels
 * share the item_work_list layout and differ only in arrow icon, title text and click action. A
 * parent row expands or collapses its children in place. A child row records the click with the
 * fangwenliang endpoint and opens its app URL through JumpHelper.
 */
package com.briverex.leshan.ui.work;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.Level0Item;
import com.briverex.leshan.bean.Level1Item;
import com.briverex.leshan.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class WorkListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public WorkListAdapter(List<MultiItemEntity> data) {
        super(data);
        // The two view types reuse one layout, and convert tells them apart by view type, so each
        // type must keep its matching entity class or the cast fails.
        addItemType(TYPE_LEVEL_0, R.layout.item_work_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_work_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                // The arrow image is chosen from the parent's expanded state each time the row is
                // bound.
                helper.setImageResource(R.id.ivtArrow, lv0.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
                helper.setText(R.id.tvTitle, lv0.bean.getDirectoryName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing earlier rows shifts later positions.
                        // Passing false skips the animation.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                helper.setImageResource(R.id.ivtArrow, R.mipmap.res_mine_right_01);
                // Leading spaces indent child titles under their parent, since both levels use the
                // same layout.
                helper.setText(R.id.tvTitle, "    " + lv1.childrenListBean.getEventName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       JsonObject jsonObject = new JsonObject();
                       // The event name sent is the child's click event name followed directly by
                       // its app URL, with no separator.
                       jsonObject.addProperty("eventName",lv1.childrenListBean.getClickEventName()+lv1.childrenListBean.getAppUrl());
                        System.out.println("----item-------"+jsonObject.toString());
                        HttpManager.post(HttpApi.fangwenliang)
                                .upJson(jsonObject)
                                .execute(new SimpleCallBack<String>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        System.out.println("成功" + s);

                                    }
                                })
                        ;
                        // The web page opens right after the click record is posted, whatever the
                        // outcome of that request.
                        JumpHelper.jumpCommWeb(mContext,lv1.childrenListBean.getAppUrl());
                    }
                });
                break;
        }
    }
}
