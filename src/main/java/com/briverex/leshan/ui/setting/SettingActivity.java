/*
 * Settings screen built on SettingAdapter, whose list mixes normal rows with null entries used as
 * dividers. Row taps are dispatched by the row's subtitle, target activity and code: open a
 * screen, clear the cache, open a web page, or start account cancellation. The logout button is
 * shown only when logged in. Logout clears push, files and cache after confirmation. Child screens
 * started with Constants.CALLBACK_RESULT that return RESULT_OK close this screen as well.
 */
package com.briverex.leshan.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.utils.AlertDialogUtils;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.utils.JumpHelper;

public class SettingActivity extends TitleBaseActivity {

    private SettingAdapter mSettingAdapter;
    private TextView tvLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("设置");
        tvLoginOut = findViewById(R.id.tvLoginOut);
        // The adapter takes this activity because it builds its rows from it; the cache size, the
        // API URL and the push state are all read at construction.
        mSettingAdapter = new SettingAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mSettingAdapter);
        // Visibility is decided once, here; it is not recomputed while the screen stays open.
        tvLoginOut.setVisibility(CacheUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLogin();
            }
        });
        mSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineTabEntity item = (MineTabEntity) adapter.getItem(position);
                // null entries are divider rows
                if (item == null)
                    return;
                // Only rows with an empty subtitle and a target activity go this way. In the built
                // list that is "about us" (code 1006: null subtitle, target AboutUsActivity).
                // "Cancel account" has a non-empty subtitle, so it reaches the 1005 branch
                // instead.
                if (TextUtils.isEmpty(item.getSub()) && item.getClassAction() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getTitle());
                    launchActivityByCode(item.getClassAction(), bundle, Constants.CALLBACK_RESULT);
                } else if (item.getCode() == 1002) {
                    //清除缓存
                    FileUtils.deleteFolder(FileUtils.getFileDir());//清除文件
                    // After deleting the folder, the row's subtitle is recomputed from the cache
                    // size and only that row is redrawn, so the shown size updates at once.
                    mSettingAdapter.getData().get(position).setSub(FileUtils.getCacheSizes(SettingActivity.this));
                    mSettingAdapter.notifyItemChanged(position);
                    toast("清除成功");
                } else if (item.getCode() == 1003 || item.getCode() == 1004) {
                    // For the agreement and privacy rows the subtitle holds the full page URL,
                    // built in SettingAdapter, so it is passed straight to the web view.
                    JumpHelper.jumpCommWeb(SettingActivity.this, item.getSub());
                } else if (item.getCode() == 1005) {
                    // Opens CancelLationActivity without extras; its RESULT_OK on success closes
                    // this screen through onActivityResult.
                    launchActivityByCode(item.getClassAction(), null, Constants.CALLBACK_RESULT);
                }
            }
        });
    }

    /**
     * Nothing is cleared unless the user confirms the dialog; on confirm, the push alias, the file
     * folder and the cached login are cleared before the screen closes.
     */
    public void outLogin() {
        AlertDialogUtils.alertDialog(this, "是否退出当前登录？", null, new AlertDialogUtils.OnClickListener() {
            @Override
            public void onClick() {
                JPushInterface.setAlias(SettingActivity.this, 0, null);
                FileUtils.deleteFolder(FileUtils.getFileDir());//清除文件
                CacheUtils.clear();//清除已登录的缓存信息
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a child screen that is simply backed
        // out of leaves settings open.
        if (resultCode == RESULT_OK && requestCode == Constants.CALLBACK_RESULT) {
            finish();
        }
    }
}
