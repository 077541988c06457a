/*
 * Registration screen where the user enters a phone number, requests an SMS code, sets and
 * confirms a password, and ticks the agreement box before submitting. Once the phone field reaches
 * 11 characters, the activity registers with the event bus and asks HttpManager.isRegister about
 * the number; any PHONE_RESULT event that comes back is shown as a dialog by onMessageEvent.
 * Submitting runs isVal first and only calls register when every check passes. A successful
 * registration closes the screen.
 */
package com.briverex.leshan.ui.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.utils.AlertDialogUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.utils.Validator;
import com.briverex.leshan.view.EditTextWithDel;
import com.briverex.leshan.view.PasswordValEditText;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegisterActivity extends TitleBaseActivity {

    private TextView tvBack;

    private EditTextWithDel etPhone;
    private EditText etCode;
    private TextView tvCode;
    private PasswordValEditText etPwd;
    private PasswordValEditText etPwdSure;
    private CheckBox chAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The status bar is transparent and the layout is not fitted to system windows, so content
        // draws underneath it; initViews moves the back button down to make up for this.
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();

        // initViews has to run first, because initListener attaches listeners to the views it
        // looks up.
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        tvBack = findViewById(R.id.tvBack);
        chAgree = findViewById(R.id.chAgree);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is converted from 10 dp, but the extra 20 on the top margin is added in
        // raw pixels.
        int leftMargin = PtrLocalDisplay.dp2px(10);
        // Clears the status bar: with a 72 px status bar the back button sits 92 px from the top.
        int topMargin = ImmersionBar.getStatusBarHeight(this) + 20;
        params.setMargins(leftMargin, topMargin, 0, 0);
        tvBack.setLayoutParams(params);

        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);

        etPwd = findViewById(R.id.etPwd);
        etPwdSure = findViewById(R.id.etPwdSure);
    }

    @Override
    protected void initListener() {

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed before both the format check and the request, so stray
                // spaces around a valid number do not block sending the code.
                if (Validator.isMobile(etPhone.getText().toString().trim())) {
                    // tvCode is handed over together with the number and the SMS type constant;
                    // what happens to the button is left to HttpManager.normal.
                    HttpManager.normal(UserRegisterActivity.this, tvCode, etPhone.getText().toString().trim(), Constants.SMS_CODE_1001);
                } else {
                    toast("请输入有效的手机号码!");
                }
            }
        });

        //手机长度为11位,调用校验手机号是否存在接口
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any edit that leaves exactly 11 characters, for example typing the 11th
                // digit or pasting a full number. Shorter or longer text never triggers the check.
                if (s.length() == 11) {
                    // Registration comes before the request, so the activity is already a
                    // subscriber when an event from that check is delivered.
                    eventBusRegister(UserRegisterActivity.this);
                    HttpManager.isRegister(UserRegisterActivity.this, etPhone.getText().toString());
                }
            }
        });


        findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web page address is the API base URL from getApiUrl with the agreement path
                // appended; the privacy link below follows the same pattern.
                JumpHelper.jumpCommWeb(UserRegisterActivity.this, getApiUrl() + HttpApi.agreementUrl);
            }
        });

        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.jumpCommWeb(UserRegisterActivity.this, getApiUrl() + HttpApi.privacyPolicyUrl);
            }
        });


        findViewById(R.id.btSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //表单验证
                if (isVal()) {
                    register();
                }
            }
        });
    }


    /**
     * Sends the form as a JSON body. Run it only after isVal has passed, because the fields are
     * read here without checking them again.
     */
    public void register() {
        HttpParams params = new HttpParams();
        params.put("channelId", Constants.CHANNELID);
        params.put("pwd", etPwd.getText().toString());
        params.put("smsCode", etCode.getText().toString());
        // The phone number is sent as userName without trimming, unlike the value used when
        // requesting the code.
        params.put("userName", etPhone.getText().toString());

        HttpManager.post(HttpApi.register).upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // The screen is closed first, and the toast then reports success to the
                        // user after the activity has finished.
                        finish();
                        toast("注册成功");
                    }

                });
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing only that one
     * message; it returns true only when all five checks pass. The phone check is only for
     * non-empty text, not for its format.
     */
    public boolean isVal() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入手机有效号码");
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            toast("请输入验证码");
            return false;
        }
        // Whether the password is acceptable is decided by PasswordValEditText.isPwdVal; the hint
        // text comes from a string resource.
        if (!etPwd.isPwdVal()) {
            toast(getResources().getString(R.string.frame_pwd_tip));
            return false;
        }
        // Exact string comparison, so a confirmation that differs only in case or by a trailing
        // space is rejected.
        if (!etPwd.getText().toString().equals(etPwdSure.getText().toString())) {
            toast("两次输入密码不一致,请重新设置!");
            return false;
        }
        if (!chAgree.isChecked()) {
            toast("请先阅读并同意《用户协议》《隐私政策》");
            return false;
        }
        return true;
    }


    /**
     * Runs on the main thread, which makes it safe to open a dialog here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Every delivered event is cast to MessageEvent. Only the PHONE_RESULT tag is handled, and
        // its message is shown as a dialog; all other tags are ignored.
        if (((MessageEvent) event).getTag().equals(Constants.PHONE_RESULT)) {
            //弹窗提示
            AlertDialogUtils.alertDialog(this, ((MessageEvent) event).getMessage().toString());
        }
    }
}
