package com.briverex.leshan.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    private UserRegisterActivity activity;

    private void submit(String pwd, String pwdSure, String toast) {
        ((TextView) activity.findViewById(R.id.etPwd)).setText(pwd);
        ((TextView) activity.findViewById(R.id.etPwdSure)).setText(pwdSure);
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithSmsCodePasswordAndAgreement() throws Exception {
        register("13900000001");
        activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        activity.findViewById(R.id.tvBack).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.etPhone);
        // an 11-digit phone is checked at once: the registered one gets the warning
        phone.setText("13900000001");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDes) != null);
        assertEquals("该手机号已注册，请直接登录\n", textOf(ShadowDialog.getLatestDialog().findViewById(R.id.tvDes)));

        phone.setText("13900000002");
        TextView tvCode = activity.findViewById(R.id.tvCode);
        tvCode.performClick();
        waitFor(() -> textOf(tvCode).contains("秒后重新获取"));
        ((TextView) activity.findViewById(R.id.etCode)).setText(server.lastCode("13900000002"));
        submit("abc123", "abc123", activity.getString(R.string.frame_pwd_tip));
        submit("abc12345", "abc12346", "两次输入密码不一致,请重新设置!");
        submit("abc12345", "abc12345", "请先阅读并同意《用户协议》《隐私政策》");
        ((CheckBox) activity.findViewById(R.id.chAgree)).setChecked(true);
        activity.findViewById(R.id.btSubmit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(api("loginByPwd", "{\"userName\":\"13900000002\",\"pwd\":\"abc12345\"}").toString().contains("\"code\":200"));
    }
}
