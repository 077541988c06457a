/*
 * Supplies and draws the fixed menu of the "mine" screen. The constructor loads the five entries
 * from getListEntity, and convert renders each one. A null entry is drawn as a bare separator line
 * instead of a row, and a row shows its bottom divider only when a non-null entry follows it.
 */
package com.briverex.leshan.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.ui.message.MessageActivity;
import com.briverex.leshan.ui.trace.TraceActivity;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineTabEntity, BaseViewHolder> {
    /**
     * The list is reused, and getListEntity clears it before refilling it, so repeated calls yield
     * five entries rather than an ever-growing list.
     */
    private List<MineTabEntity> listEntity = new ArrayList<>();

    public MineAdapter() {
        super(R.layout.item_tab_mine);
        setNewData(getListEntity());
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTabEntity item) {
        View viewLine = helper.getView(R.id.viewLine);
        LinearLayout llItemView = helper.getView(R.id.llItemView);
        if (item == null) {
            viewLine.setVisibility(View.VISIBLE);
            llItemView.setVisibility(View.GONE);
        } else {
            llItemView.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            helper.setImageResource(R.id.ivIcon, item.getIcon());
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setVisible(R.id.ivRightImg, item.isShowRight());
            // The adapter position counts header views, and MineFragment adds exactly one header,
            // so the position equals the data index + 1 and get(...) looks at the following entry.
            // For the last of five entries the position is 5, which equals size(), so its divider
            // is hidden and no out-of-range get happens.
            if (helper.getAdapterPosition()!=getData().size()&&getData().get(helper.getAdapterPosition()) != null){
                helper.getView(R.id.inLine05).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.inLine05).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The arguments are code, title, icon, whether the right arrow shows, a sub value, and a
     * target activity. Sub "0" marks the entries that MineFragment gates behind login, while 1003
     * carries the card URL path in that slot instead.
     */
    public List<MineTabEntity> getListEntity() {
        listEntity.clear();
        listEntity.add(new MineTabEntity(1001, "修改密码", R.mipmap.res_icon_03, true, "0", null));
        listEntity.add(new MineTabEntity(1002, "我的消息", R.mipmap.res_icon_02, true, "0", MessageActivity.class));
        listEntity.add(new MineTabEntity(1003, "我的一卡通", R.mipmap.res_icon_04, true, HttpApi.generalCardUrl, null));
        listEntity.add(new MineTabEntity(1004, "我的足迹", R.mipmap.res_icon_01, true, "0", TraceActivity.class));
        listEntity.add(new MineTabEntity(1005, "我的咨询/建议/投诉", R.mipmap.wdts_icon, true, "0", null));
        return listEntity;
    }

}
