/*
 * Binds each UserEntity to an item_user_info_01 row of the profile list.
 */
package com.briverex.leshan.ui.info;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.entity.UserEntity;

public class UserInfoAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public UserInfoAdapter() {
        super(R.layout.item_user_info_01);
    }

    /**
     * The hint shows the default text whenever the sub value is empty, and the right-side image is
     * shown or hidden according to isRightView.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        TextView tvSub = helper.getView(R.id.tvSub);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());
        tvSub.setText(item.getSub());
        tvSub.setHint(item.getSubDef());
        helper.setVisible(R.id.ivRightImg,item.isRightView());
    }
}
