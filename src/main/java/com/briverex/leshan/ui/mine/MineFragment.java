/*
 * Runs the "mine" tab: a user header, a settings action, a strip of licenses, and the menu list.
 * initViews builds the views and both adapters, placing the license RecyclerView inside the menu
 * adapter as its header. initListener wires the taps. Every onResume calls refreshUser, which
 * redraws the header from the user cached in CacheUtils and, when the user is logged in, fetches
 * the licenses into LicenseAdapter. Change password goes first to VerifyPhoneActivity for a
 * result, and onActivityResult then hands the returned phone to ForgetPasswordActivity.
 */
package com.briverex.leshan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseFragment;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.LicenseBean;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.loader.GlideLoadr;
import com.briverex.leshan.ui.file.FilePreviewActivity;
import com.briverex.leshan.ui.info.UserInfoActivity;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.setting.SettingActivity;
import com.briverex.leshan.ui.update.ForgetPasswordActivity;
import com.briverex.leshan.ui.verify.VerifyPhoneActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class MineFragment extends TitleBaseFragment {

    private LinearLayout llHeader;
    private LinearLayout llTopAction;

    private View viewRight;
    private ImageView ivHeader;
    private TextView tvUserName;
    private TextView tvUnit;  //所属单位
    private TextView tvNoLoginDes;
    private TextView tvAuth;
    private RecyclerView recyclerView;
    private MineAdapter mMineAdapter;
    private View licenseView;
    private RecyclerView recyclerLicense;
    private LicenseAdapter mLicenseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View rootView) {
        showTitleHeaderBar(false);
        llHeader = rootView.findViewById(R.id.llHeader);
        // The title bar is hidden, so the top padding is the status bar height plus 10 raw pixels
        // to keep the header below the status bar. The side padding, by contrast, is 10dp.
        llHeader.setPadding(PtrLocalDisplay.dp2px(10), ImmersionBar.getStatusBarHeight(mActivity) + 10,
                PtrLocalDisplay.dp2px(10), 0);
        llTopAction = rootView.findViewById(R.id.llTopAction);
        // This must run after llTopAction is assigned, because the override of loadRightLayout
        // adds the inflated layout into it.
        viewRight = loadRightLayout(R.layout.fragment_mine_right);
        ivHeader = rootView.findViewById(R.id.ivHeader);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvUnit = rootView.findViewById(R.id.tvUnit);
        tvNoLoginDes = rootView.findViewById(R.id.tvNoLoginDes);
        tvAuth = rootView.findViewById(R.id.tvAuth);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        mMineAdapter = new MineAdapter();
        recyclerView.setAdapter(mMineAdapter);

        // Passing recyclerView with attachToRoot false resolves the layout params without
        // attaching the view. The view is then added as a header, and that header shifts
        // MineAdapter's positions by one.
        licenseView = getLayoutInflater().inflate(R.layout.layout_license_view, recyclerView, false);
        recyclerLicense = licenseView.findViewById(R.id.recyclerLicense);
        mLicenseAdapter = new LicenseAdapter();
        recyclerLicense.setAdapter(mLicenseAdapter);
        mMineAdapter.addHeaderView(licenseView);
    }

    @Override
    protected void initListener(View rootView) {
        rootView.findViewById(R.id.llUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the user area opens the profile when logged in and the login screen
                // otherwise.
                if (CacheUtils.isLogin()) {
                    launchActivity(UserInfoActivity.class, null);
                } else {
                    launchActivity(LoginActivity.class, null);
                }
            }
        });

        mMineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineTabEntity item = (MineTabEntity) adapter.getData().get(position);
                // Only entries whose sub is "0" need a login. Entry 1003 stores its URL in sub, so
                // it opens even when the user is logged out.
                if ("0".equals(item.getSub())) {
                    if (!CacheUtils.isLogin()) {
                        JumpHelper.jumpLogin(mActivity);
                        return;
                    }
                }
                switch (item.getCode()) {
                    case 1001://修改密码
                        // The result comes back to onActivityResult under CALLBACK_RESULT, which
                        // continues to the password-reset screen.
                        launchActivityByCode(VerifyPhoneActivity.class, null, Constants.CALLBACK_RESULT);
                        break;
                    case 1003://我的一卡通
                        // The web address is the activity's API base followed by the entry's sub
                        // path.
                        JumpHelper.jumpCommWeb(mActivity, mActivity.getApiUrl() + item.getSub());
                        break;
                    case 1005:
                        JumpHelper.jumpCommWeb(mActivity, mActivity.getApiUrl() + HttpApi.indexSeekUrl);
                        break;
                    case 1006:
                        JumpHelper.jumpCommWeb(mActivity, mActivity.getApiUrl() + HttpApi.permitListUrl);
                        break;
                    case 1011:
                        JumpHelper.jumpCommWeb(mActivity, mActivity.getApiUrl() + HttpApi.licenceUrl);
                        break;
                    // Entries without a dedicated case, such as 1002 and 1004, open their
                    // classAction. If classAction is null, a "coming soon" toast is shown instead.
                    default:
                        if (item.getClassAction() != null) {
                            launchActivity(item.getClassAction(), null);
                        } else {
                            mActivity.toast("功能逐步开放中，敬请期待！");
                        }
                        break;
                }
            }

        });

        viewRight.findViewById(R.id.ivSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SettingActivity.class, null);
            }
        });

        // LicenseAdapter registers ivImg as a child-click view, so taps on the image arrive here
        // rather than through an item click listener.
        mLicenseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LicenseBean item = (LicenseBean) adapter.getItem(position);
                // The empty placeholder opens the license web page, while a real license passes
                // its licenseType string as "url" to FilePreviewActivity.
                if (TextUtils.isEmpty(item.getLicenseType())) {
                    JumpHelper.jumpCommWeb(mActivity, mActivity.getApiUrl() + HttpApi.licenceUrl);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getLicenseType());
                    launchActivity(FilePreviewActivity.class, bundle);
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login or logout made in another screen.
        refreshUser();
    }

    public void refreshUser() {
        if (CacheUtils.isLogin()) {
            tvNoLoginDes.setVisibility(View.GONE);
            tvAuth.setVisibility(View.VISIBLE);
            // The user counts as verified when the cached ID number is non-empty.
            if (!TextUtils.isEmpty(CacheUtils.getUser().getIdNumber())) {
                tvAuth.setText("已认证");
            } else {
                tvAuth.setText("暂未认证");
            }
            tvUserName.setText(CacheUtils.getUser().getNickName());
            GlideLoadr.loaderRoundedHeader(mActivity, CacheUtils.getUser().getIcon(), ivHeader);
            recyclerLicense.setVisibility(View.VISIBLE);
            // The license list is refetched on every logged-in refresh, and each fetch replaces
            // the strip's data.
            licenseList();

        } else {
            tvUserName.setText("请登录");
            // When logged out, the license strip is hidden and the avatar is cleared so the
            // previous user's data does not linger.
            recyclerLicense.setVisibility(View.GONE);
            tvNoLoginDes.setVisibility(View.VISIBLE);
            tvAuth.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            ivHeader.setImageDrawable(null);
        }

    }

    @Override
    public View loadRightLayout(int resId) {
        // Any existing children are removed first, so repeated calls leave exactly one right-side
        // layout in llTopAction.
        View rightLayout = LayoutInflater.from(getActivity()).inflate(resId, null);
        llTopAction.removeAllViews();
        llTopAction.addView(rightLayout);
        return rightLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone is forwarded only on a successful return from the verify request that carries
        // data. Any other request code or result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.CALLBACK_RESULT && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", data.getExtras().getString("phone"));
            launchActivity(ForgetPasswordActivity.class, bundle);
        }
    }

    /**
     * 营业执照
     */
    public void licenseList() {
        JsonObject jsonObject = new JsonObject();
        // The request body is {"licenseStatus":3}.
        jsonObject.addProperty("licenseStatus", 3);

        HttpManager.post(HttpApi.licenseList)
                .upJson(jsonObject)
                .execute(new SimpleCallBack<List<LicenseBean>>() {

                    // Failures are ignored, so the strip keeps whatever data it last showed.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(List<LicenseBean> licenses) {
                        // Appending a blank bean makes the last tile the add-license placeholder.
                        // For an empty result, that placeholder is the only tile.
                        licenses.add(new LicenseBean());
                        mLicenseAdapter.setNewData(licenses);
                    }
                });
    }

}
