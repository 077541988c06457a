/*
 * Lets a user set a new password for the phone number handed over by the launching screen. The
 * submit button runs isVal, and modifyPwd posts the new password with that phone number only when
 * the check passes. On success a toast confirms the change and the screen closes; on failure the
 * server's message is shown and the form stays open for another try.
 */
package com.briverex.leshan.ui.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.view.PasswordValEditText;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class ForgetPasswordActivity extends TitleBaseActivity {
    private String phone;
    private PasswordValEditText etPwd;
    private PasswordValEditText etSurePwd;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The launching intent must carry a "phone" extra; getExtras() returns null when no extras
        // were set, and the chained call would then throw.
        phone = getIntent().getExtras().getString("phone");

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("重置密码");

        etPwd = findViewById(R.id.etPwd);
        etSurePwd = findViewById(R.id.etSurePwd);
        btSubmit = findViewById(R.id.btSubmit);
    }

    @Override
    protected void initListener() {
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVal()) {
                    modifyPwd();
                }
            }
        });
    }

    public void modifyPwd() {
        HttpParams params = new HttpParams();
        // Only the first field's text is sent; the confirmation field is used only for the match
        // check in isVal.
        params.put("newPwd", etPwd.getText().toString());
        params.put("phoneNumber", phone);

        HttpManager.post(HttpApi.modifyPwd)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        toast("密码重置成功");
                        finish();
                    }
                });
    }

    public boolean isVal() {
        // Order matters here: the rule check on etPwd runs first, so a password that breaks the
        // rule shows the rule tip even when the two fields also differ. Only the first field is
        // checked against the rule.
        if (!etPwd.isPwdVal()) {
            toast(getResources().getString(R.string.frame_pwd_tip));
            return false;
        } else if (!etPwd.getText().toString().equals(etSurePwd.getText().toString())) {
            toast("两次输入密码不一致,请重新设置!");
            return false;
        }
        return true;
    }
}
