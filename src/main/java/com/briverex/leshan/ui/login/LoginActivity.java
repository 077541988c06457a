/*
 * Shows a login screen that switches between password login, which also demands a picture code
 * drawn on the device, and SMS-code login. Submitting runs isVal, then registers for events and
 * posts the credentials through login. A successful reply stores the token and requests user info,
 * and the screen closes only when a LOGIN_SUCCESS event reaches onMessageEvent. The picture code
 * is redrawn on start, on tap, on failed validation and on a failed request, and code holds the
 * text for the picture shown. When opened with the logout extra set to true, the user is given no
 * way to back out.
 */
package com.briverex.leshan.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.ui.register.UserRegisterActivity;
import com.briverex.leshan.ui.update.ForgetPasswordActivity;
import com.briverex.leshan.ui.verify.VerifyPhoneActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.CodeUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.Validator;
import com.briverex.leshan.view.EditTextWithDel;
import com.briverex.leshan.view.PasswordEditText;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends TitleBaseActivity implements View.OnClickListener {
    /**
     * 登录方式（true：验证码登录，false：密码登录）
     */
    private boolean isCodeLogin = false;
    /**
     * 是否是token过期，过期则强制退出
     */
    private boolean isTokenExpired = false;
    private EditText etCode;
    private PasswordEditText etPwd;
    private EditTextWithDel userName;
    private TextView tvSelectCode, tvSelectPwd, tvForgetPwd, tvBack, tvRegister, tvCode;
    private LinearLayout llCode, line_img_code;
    private ImageView img_code;
    private EditText tv_img_code;
    /**
     * Set by getCode each time a new picture is drawn. isVal compares the typed picture code with
     * it using equals, so the match is case sensitive: "AB12" against a typed "ab12" fails.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Both null checks are needed because an intent started without extras returns null from
        // getExtras. A missing key defaults to false, so normal openings keep the back control.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isTokenExpired = getIntent().getExtras().getBoolean(Constants.EC_LOGINOUT, false);
        }

        // The status bar is made transparent and the layout is not fitted to system windows, so
        // content draws beneath the status bar; initViews offsets the back control to allow for
        // this.
        ImmersionBar.with(this).navigationBarEnable(false).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(false).init();

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {

        tvSelectCode = findViewById(R.id.tvSelectCode);
        tvSelectPwd = findViewById(R.id.tvSelectPwd);
        etPwd = findViewById(R.id.etPwd);
        llCode = findViewById(R.id.llCode);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvBack = findViewById(R.id.tvBack);
        tvRegister = findViewById(R.id.tvRegister);
        userName = findViewById(R.id.userName);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
        tv_img_code = findViewById(R.id.tv_img_code);
        img_code = findViewById(R.id.img_code);
        line_img_code = findViewById(R.id.line_img_code);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left margin is 10dp converted to pixels. Top margin is the status bar height plus 20
        // pixels, so the back control sits just below the transparent status bar.
        params.setMargins(PtrLocalDisplay.dp2px(10.0F), ImmersionBar.getStatusBarHeight(this) + 20, 0, 0);
        tvBack.setLayoutParams(params);

        // Password login is the starting mode, which also sets isCodeLogin to false.
        selectLogin(false);

        // With an expired token the back control is removed and onKeyDown swallows the hardware
        // back key, so the user cannot leave without logging in.
        if (isTokenExpired) {
            tvBack.setVisibility(View.GONE);
        }

        // Draws the first picture code and fills code at the same time.
        img_code.setImageBitmap(getCode());
    }

    @Override
    protected void initListener() {

        tvBack.setOnClickListener(this);
        tvSelectCode.setOnClickListener(this);
        tvSelectPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        img_code.setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event bus is registered just before the request so that the LOGIN_SUCCESS
                // event can reach onMessageEvent. A failed check instead redraws the picture code,
                // so a new one must be read and typed.
                if (isVal()) {
                    eventBusRegister(LoginActivity.this);
                    login();
                } else {
                    img_code.setImageBitmap(getCode());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.tvRegister:
                launchActivity(UserRegisterActivity.class, null);
                break;

            case R.id.tvForgetPwd:
                // Started for a result: onActivityResult takes the verified phone from the reply
                // and moves on to the password reset screen.
                launchActivityByCode(VerifyPhoneActivity.class, null, Constants.CALLBACK_RESULT);
                break;

            case R.id.tvCode:
                // The number must pass Validator.isMobile before any request is made; an invalid
                // number only produces a toast.
                if (!Validator.isMobile(userName.getText().toString())) {
                    toast("请输入有效手机号码！");
                    return;
                }
                HttpManager.normal(this, tvCode, userName.getText().toString(), Constants.SMS_CODE_1001);
                break;

            case R.id.tvSelectPwd:
                selectLogin(false);
                break;

            case R.id.tvSelectCode:
                selectLogin(true);
                break;

            case R.id.img_code:
                img_code.setImageBitmap(getCode());
                break;
        }
    }

    /**
     * @param isSMS 是否为验证码登录
     * @desc 选择登录方式
     */
    public void selectLogin(boolean isSMS) {
        // isVal and login read this flag later to choose which fields to check, which body key to
        // send and which endpoint to call.
        isCodeLogin = isSMS;
        // SMS mode shows the code row and hides the password field, the forgot-password link and
        // the picture code row. Password mode is the exact reverse, and the chosen tab's text is
        // highlighted.
        if (isSMS) {
            tvSelectCode.setTextColor(Color.parseColor("#3A8332"));
            tvSelectPwd.setTextColor(Color.parseColor("#999999"));
            etPwd.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.GONE);
            line_img_code.setVisibility(View.GONE);
        } else {
            tvSelectCode.setTextColor(Color.parseColor("#999999"));
            tvSelectPwd.setTextColor(Color.parseColor("#3A8332"));
            etPwd.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            line_img_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the forgot-password request is handled, and its phone extra is
        // passed on to ForgetPasswordActivity under the same key.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.CALLBACK_RESULT:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", data.getExtras().getString("phone"));
                        launchActivity(ForgetPasswordActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @desc 登陆
     */
    public void login() {
        HttpParams params = new HttpParams();
        params.put("channelId", Constants.CHANNELID);
        params.put("userName", userName.getText().toString());
        // Key and value are chosen together. SMS mode sends smsCode taken from etCode, and
        // password mode sends pwd taken from etPwd. The picture code is checked only on the device
        // and is never sent.
        params.put(isCodeLogin ? "smsCode" : "pwd", isCodeLogin ? etCode.getText().toString() : etPwd.getText().toString());
        showLoading();
        // The endpoint follows the same flag, loginBySms or loginByPwd, and the params go out as a
        // JSON body.
        HttpManager.post(isCodeLogin ? HttpApi.loginBySms : HttpApi.loginByPwd).upJson(params).execute(new SimpleCallBack<TokenBean>() {

            @Override
            public void onError(ApiException e) {
                toast(e.getMessage());
                dismissLoading();
                // A new picture code is drawn after any failure, so the one already typed no
                // longer matches code.
                img_code.setImageBitmap(getCode());
            }

            @Override
            public void onSuccess(TokenBean tokenBean) {
                // The loading indicator is not dismissed in this callback; the activity stays open
                // until onMessageEvent receives LOGIN_SUCCESS.
                CacheUtils.saveToken(tokenBean);
                HttpManager.getUserInfo(LoginActivity.this);
            }
        });
    }

    /**
     * 非空校验
     */
    public boolean isVal() {
        // Checks run in order and stop at the first failure with a toast. The user name is checked
        // first. SMS mode then checks the SMS code. Password mode checks the password, then that a
        // picture code was typed, then that it matches code.
        if (TextUtils.isEmpty(userName.getText())) {
            toast("请输入手机号码");
            return false;
        }
        if (isCodeLogin) {
            if (TextUtils.isEmpty(etCode.getText())) {
                toast("请输入验证码");
                return false;
            }

        } else {
            if (TextUtils.isEmpty(etPwd.getText())) {
                toast("请输入密码");
                return false;
            }
            if (TextUtils.isEmpty(tv_img_code.getText())) {
                toast("请输入验证码");
                return false;
            }

            if (!tv_img_code.getText().toString().equals(code)) {
                Log.e("--------------", "isVal: wrong picture code");
                toast("请输入正确的验证码!");
                return false;
            }
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object eventBusBean) {
        // Every event is cast to MessageEvent, so this subscriber expects only that type.
        switch (((MessageEvent) eventBusBean).getTag()) {
            case Constants.LOGIN_SUCCESS:
                // Unregistering here pairs with the registration done on submit.
                eventBusUnregister(this);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen cannot be dismissed while the
            // token is expired.
            if (isTokenExpired)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Bitmap getCode() {
        // code is read from the same singleton right after createBitmap, and that value is what
        // isVal compares against.
        CodeUtils codeUtils = CodeUtils.getInstance();
        Bitmap bitmap = codeUtils.createBitmap();
        code = codeUtils.getCode();
        return bitmap;
    }
}
