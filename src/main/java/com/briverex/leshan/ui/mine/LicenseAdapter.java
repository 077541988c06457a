/*
 * Binds each LicenseBean to a license tile: a bean whose license type is empty shows the
 * add-license image and "添加证照", and any other bean shows the certificate image and "电子证照". The
 * image is registered as a child-click target, so taps reach the host's child-click listener.
 */
package com.briverex.leshan.ui.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.LicenseBean;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class LicenseAdapter extends BaseQuickAdapter<LicenseBean, BaseViewHolder> {

    public LicenseAdapter() {
        super(R.layout.layout_license_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicenseBean item) {
        LinearLayout llItemView = helper.getView(R.id.llItemView);
        ImageView ivImg = helper.getView(R.id.ivImg);
        // The first tile gets no left padding and every later tile gets 15dp, which spaces the
        // tiles apart without a leading gap.
        if (helper.getLayoutPosition() == 0) {
            llItemView.setPadding(0, 0, 0, 0);
        } else {
            llItemView.setPadding(PtrLocalDisplay.dp2px(15), 0, 0, 0);
        }
        // TextUtils.isEmpty treats null as empty too, so the blank bean that MineFragment appends
        // at the end of the list always renders as the add placeholder.
        if (TextUtils.isEmpty(item.getLicenseType())){
            ivImg.setImageResource(R.mipmap.res_add_linse);
            helper.setText(R.id.tvName, "添加证照");
        }else{
            ivImg.setImageResource(R.mipmap.certificate_01);
            helper.setText(R.id.tvName, "电子证照");
        }
        helper.addOnClickListener(R.id.ivImg);
    }
}
