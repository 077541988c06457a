/*
 * Lets the user edit their nickname, starting from the cached user's current value. The save
 * action in the header's right side refuses empty text. Otherwise updateUser posts the text as
 * nickName to the same user update endpoint the email screen uses. It then shows a toast and
 * closes on success, or shows the error message on failure.
 */
package com.briverex.leshan.ui.update;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class UpdateNickNameActivity extends TitleBaseActivity {
    private EditTextWithDel etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("修改昵称");

        etContent = findViewById(R.id.etContent);
        // getNickName is called directly on the result of CacheUtils.getUser(), so a cached user
        // must exist when this screen opens.
        etContent.setText(CacheUtils.getUser().getNickName());
    }

    @Override
    protected void initListener() {
        setRightHeader("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty treats only null or zero-length text as empty, so a nickname made only
                // of spaces still passes and is sent exactly as typed.
                if (!TextUtils.isEmpty(etContent.getText())) {
                    updateUser();
                } else {
                    toast("不能为空");
                }
            }
        });
    }

    public void updateUser() {
        HttpParams params = new HttpParams();
        params.put("nickName", etContent.getText().toString());

        HttpManager.post(HttpApi.updateUser)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        toast("修改成功");
                        finish();
                    }
                });
    }
}
