/*
 * Turns an array of requested Android permission names into explanation rows, each shown with an
 * icon, title and subtitle. The constructor builds the rows through getListEntity and hands them
 * to the base adapter, which then calls convert for each row to fill the item layout.
 */
package com.briverex.leshan.permission;

import android.Manifest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.entity.CommTabEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AuthorityAdapter extends BaseQuickAdapter<CommTabEntity, BaseViewHolder> {
 /**
  * Working list reused by getListEntity; it is cleared on each call, and callers get a separate
  * deduplicated copy rather than this list.
  */
 private List<CommTabEntity> listEntity = new ArrayList<>();

 public AuthorityAdapter(String[] requestPermissions) {
  super(R.layout.item_authority_list);
  setNewData(getListEntity(requestPermissions));
 }

 @Override
 protected void convert(BaseViewHolder helper, CommTabEntity item) {
  helper.setImageResource(R.id.ivImg, item.getIcon());
  helper.setText(R.id.tvTitle, item.getTitle());
  helper.setText(R.id.tvSub, item.getSub());
 }

 /**
  * Rows follow the order in which each permission group first appears in the array; unrelated
  * permissions add nothing, and an empty array gives an empty list.
  */
 public List<CommTabEntity> getListEntity(String[] requestPermissions) {
  listEntity.clear();
  CommTabEntity location = new CommTabEntity(1003, "定位权限", R.mipmap.res_permission_01, false, "用于自动定位到当前所在区域。", null);
  CommTabEntity phone = new CommTabEntity(1001, "设备信息权限", R.mipmap.res_permission_04, false, "仅用于消息推送使用。", null);
  CommTabEntity storage = new CommTabEntity(1002, "存储权限", R.mipmap.res_permission_03, false, "我们将使用存储权限，用来存储您自主下载的图片、文本文件等，我们的存储数据都为加密存储，全力保障您的信息安全。", null);
  for (String permission : requestPermissions) {
   if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
    listEntity.add(phone);
   }
   // Coarse and fine location add the same location object, so a request for both still shows one
   // row; e.g. {FINE, COARSE, READ_PHONE_STATE} gives location, then device info.
   if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
    listEntity.add(location);
   }
   if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
    listEntity.add(storage);
   }
  }
  // drop duplicate entries while keeping their order
  return new ArrayList<>(new LinkedHashSet<>(listEntity));
 }
}
