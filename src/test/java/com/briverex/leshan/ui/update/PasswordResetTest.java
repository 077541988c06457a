package com.briverex.leshan.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.login.LoginTest;
import com.briverex.leshan.ui.verify.VerifyPhoneActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends AppTestBase {

    @Test
    public void verifyPhoneThenSetNewPasswordThenLogin() throws Exception {
        register("13700000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        Intent verifyIntent = shadowOf(login).getNextStartedActivity();
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent).setup().get();
        ((TextView) verify.findViewById(R.id.etPhone)).setText("13700000001");
        TextView tvCode = verify.findViewById(R.id.tvCode);
        tvCode.performClick();
        waitFor(() -> textOf(tvCode).contains("秒后重新获取"));
        TextView etCode = verify.findViewById(R.id.etCode);
        String code = server.lastCode("13700000001");
        etCode.setText("000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        etCode.setText(code);
        verify.findViewById(R.id.btSubmit).performClick();
        waitFor(verify::isFinishing);
        // RESULT_OK with the phone: the login screen goes on to the new password
        shadowOf(login).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        Intent resetIntent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, resetIntent).setup().get();
        ((TextView) reset.findViewById(R.id.etPwd)).setText("new12345");
        ((TextView) reset.findViewById(R.id.etSurePwd)).setText("new12345");
        reset.findViewById(R.id.btSubmit).performClick();
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        LoginTest.loginByPwd(login, "13700000001", "new12345", CodeUtils.getInstance().getCode());
        waitFor(login::isFinishing);
        assertTrue(CacheUtils.isLogin());
    }
}
