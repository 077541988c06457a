/*
 * Deletes the current user's account. One button posts an empty JSON body to the cancellation
 * endpoint while the base class's progress dialog is shown. On failure the error message is
 * toasted and the screen stays open. On success it clears the push alias, deletes the app file
 * folder and clears cached login data. It then returns RESULT_OK, which SettingActivity treats as
 * a signal to close itself too.
 */
package com.briverex.leshan.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.FileUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class CancelLationActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_lation);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("注销账号");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvUserOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountCancellation();
            }
        });
    }

    public void accountCancellation() {
        HttpParams httpParams = new HttpParams();
        HttpManager.post(HttpApi.accountCancellation)
                .upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // super.onError runs first so the progress dialog callback can do its own
                        // handling before the message is shown.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        toast("注销账号成功");
                        JPushInterface.setAlias(CancelLationActivity.this, 0, null);
                        FileUtils.deleteFolder(FileUtils.getFileDir());//清除文件
                        CacheUtils.clear();//清除已登录的缓存信息
                        // SettingActivity starts this screen with Constants.CALLBACK_RESULT, and
                        // on RESULT_OK it finishes, so the user does not land back on settings for
                        // an account that no longer exists.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
