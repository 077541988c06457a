/*
 * Builds and binds the settings list. getListEntity puts a null entry after the optional push row;
 * convert draws it as a divider, and SettingActivity ignores taps on it. The message row and the
 * cancel-account row are added only when a login token is cached. Each normal row shows a switch
 * or a right arrow, depending on isShowRight. A subtitle of "Y" means the switch is on. Tapping
 * the push switch stops or resumes push and rewrites that row's subtitle.
 */
package com.briverex.leshan.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<MineTabEntity, BaseViewHolder> {
    /**
     * Reused across calls: getListEntity clears it before refilling, and setNewData is given this
     * same object.
     */
    private List<MineTabEntity> listEntity = new ArrayList<>();
    private SettingActivity activity;

    public SettingAdapter(SettingActivity activity) {
        super(R.layout.item_setting);
        // Must be set before getListEntity runs on the next line, since the rows read the push
        // state, the cache size and the API URL through it.
        this.activity = activity;
        setNewData(getListEntity());
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTabEntity item) {
        View viewLine = helper.getView(R.id.viewLine);
        LinearLayout llItemView = helper.getView(R.id.llItemView);
        // A null entry shows only the divider and hides the whole item layout.
        if (item == null) {
            viewLine.setVisibility(View.VISIBLE);
            llItemView.setVisibility(View.GONE);
        } else {
            llItemView.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            helper.setVisible(R.id.ivIcon, false);
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setVisible(R.id.ivRightImg, item.isShowRight());
            SwitchButton toggleButton = helper.getView(R.id.switchButton);
            // The switch and the right arrow are exclusive: the switch appears only when
            // isShowRight is false, so in the built list only the message row has one.
            toggleButton.setVisibility(item.isShowRight() ? View.GONE : View.VISIBLE);
            // Only rows whose icon is -1 show their subtitle text; other rows keep theirs hidden,
            // though the URL rows still use it on tap.
            if (item.getIcon() == -1) {
                helper.setVisible(R.id.tvSub, true);
                helper.setText(R.id.tvSub, item.getSub());
            } else {
                helper.setVisible(R.id.tvSub, false);
            }
            toggleButton.setChecked("Y".equals(item.getSub()));
            // The bottom line under a row is hidden before a divider and on the last row. For
            // example, when logged in, the message row at 0 is followed by null, so its line is
            // hidden; the last row, "about us", hides its line too.
            if (helper.getAdapterPosition() != getData().size() - 1) {
                if (getData().get(helper.getAdapterPosition() + 1) == null) {
                    helper.getView(R.id.inLine05).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.inLine05).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.inLine05).setVisibility(View.GONE);
            }
            toggleButton.setOnClickListener(new SwitchButton.OnClickListener() {
                @Override
                public void onClick(SwitchButton v) {
                    if (item.getCode() == 1001) {
                        //消息推送
                        if (JPushInterface.isPushStopped(activity)) {
                            JPushInterface.resumePush(activity);
                            getData().get(helper.getLayoutPosition()).setSub("Y");
                            activity.toast("消息推送已开启");
                        } else {
                            getData().get(helper.getLayoutPosition()).setSub("N");
                            JPushInterface.stopPush(activity);
                            activity.toast("消息推送已关闭");
                            // Redraws the row so the switch binds again from the new "N" subtitle.
                            notifyItemChanged(helper.getLayoutPosition());
                        }
                    }
                }
            });
        }
    }

    public List<MineTabEntity> getListEntity() {
        listEntity.clear();
        // A cached token gates the message row, so logged-out users get no push switch; the same
        // test gates the cancel-account row below.
        if (CacheUtils.getToken() != null) {
            // The subtitle starts from the live push state, "N" when stopped and "Y" otherwise,
            // which convert turns into the switch position.
            listEntity.add(new MineTabEntity(1001, "消息", 1001, false, JPushInterface.isPushStopped(activity) ? "N" : "Y", null));
        }
        listEntity.add(null);
        // The subtitle is the current cache size text, which SettingActivity recomputes after
        // clearing.
        listEntity.add(new MineTabEntity(1002, "清除缓存", -1, true, FileUtils.getCacheSizes(activity), null));
        // The subtitle here is the full page URL: the activity's API base URL plus the agreement
        // path, opened on tap.
        listEntity.add(new MineTabEntity(1003, "用户协议", 1003, true, activity.getApiUrl() + HttpApi.agreementUrl, null));
        listEntity.add(new MineTabEntity(1004, "隐私政策", 1003, true, activity.getApiUrl() + HttpApi.privacyPolicyUrl, null));
        if (CacheUtils.getToken() != null) {
            listEntity.add(new MineTabEntity(1005, "注销帐号", -1, true, "注销后无法恢复，请谨慎操作", CancelLationActivity.class));
        }
        listEntity.add(new MineTabEntity(1006, "关于我们", 1003, true, null, AboutUsActivity.class));
        return listEntity;
    }

}
