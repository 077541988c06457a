/*
 * Supplies the single "version update" row for the about screen. Its code 1001 is what
 * AboutUsActivity checks to start an update, and its subtitle is the current version name.
 */
package com.briverex.leshan.ui.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutUsAdapter extends BaseQuickAdapter<MineTabEntity, BaseViewHolder> {

    public AboutUsAdapter() {
        super(R.layout.item_about_us);
        // The constructor loads its data at once, so the list is filled before the RecyclerView
        // asks for it.
        setNewData(getListEntity());
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTabEntity item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvSub, item.getSub());
        helper.setText(R.id.tvTitle, item.getTitle());
        View viewById = helper.getView(R.id.inLine);
        // Hides the divider on the last row; with the one row built here, the divider is always
        // hidden.
        viewById.setVisibility(helper.getLayoutPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

    private List<MineTabEntity> listEntity = new ArrayList<>();

    public List<MineTabEntity> getListEntity() {
        // The same list object is cleared and refilled, so each call rebuilds exactly one entry.
        listEntity.clear();
        listEntity.add(new MineTabEntity(1001, "版本更新", 1001, true, DeviceUtils.getVersionName(), null));
        return listEntity;
    }
}
