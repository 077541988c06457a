package com.briverex.leshan.ui.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.Validator;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * 验证手机号（短信验证码），成功后返回 phone
 */
public class VerifyPhoneActivity extends TitleBaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("验证手机号");
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
        btSubmit = findViewById(R.id.btSubmit);
    }

    @Override
    protected void initListener() {
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before asking for a code, so no request goes out for an
                // invalid phone.
                if (!Validator.isMobile(etPhone.getText().toString().trim())) {
                    toast("请输入有效手机号码！");
                    return;
                }
                HttpManager.normal(VerifyPhoneActivity.this, tvCode, etPhone.getText().toString().trim(), Constants.SMS_CODE_1001);
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVal checks the phone again, because it may have been edited after the code was
                // sent.
                if (isVal()) {
                    checkSmsCode();
                }
            }
        });
    }

    /**
     * 校验短信验证码
     */
    public void checkSmsCode() {
        // Captured before the request, so the result carries the number that was actually
        // verified.
        final String phone = etPhone.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("phoneNumber", phone);
        params.put("smsCode", etCode.getText().toString().trim());

        HttpManager.post(HttpApi.checkSmsCode)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The result is set before finish, so the caller's onActivityResult
                        // receives the phone extra under the key "phone".
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * The code is only checked for being non-empty. Whether it is right is decided by the server
     * in checkSmsCode.
     */
    public boolean isVal() {
        if (!Validator.isMobile(etPhone.getText().toString().trim())) {
            toast("请输入有效手机号码！");
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            toast("请输入验证码");
            return false;
        }
        return true;
    }
}
