package com.briverex.leshan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.bean.UserBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.CodeUtils;
import com.briverex.leshan.utils.Constants;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    public static void loginByPwd(LoginActivity activity, String phone, String pwd, String picture) {
        ((TextView) activity.findViewById(R.id.userName)).setText(phone);
        ((TextView) activity.findViewById(R.id.etPwd)).setText(pwd);
        ((TextView) activity.findViewById(R.id.tv_img_code)).setText(picture);
        activity.findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void passwordLoginNeedsThePictureCode() throws Exception {
        register("13800000001");
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        back.findViewById(R.id.tvBack).performClick();
        assertTrue(back.isFinishing());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = CodeUtils.getInstance().getCode();
        loginByPwd(activity, "13800000001", PWD, code + "x");
        assertEquals("请输入正确的验证码!", ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("--------------")) {
            assertFalse(log.msg.contains(code)); // the answer is not written to the log
        }
        loginByPwd(activity, "13800000001", PWD, CodeUtils.getInstance().getCode());
        waitFor(activity::isFinishing);
        assertEquals("13800000001", CacheUtils.getUser().getPhoneNumber());
    }

    @Test
    public void expiredTokenForcesReLoginBySms() throws Exception {
        register("13800000002");
        CacheUtils.saveToken(new Gson().fromJson("{\"token\":\"expired\"}", TokenBean.class));
        CacheUtils.saveUser(new Gson().fromJson("{\"phoneNumber\":\"13800000002\"}", UserBean.class));
        // the home page asks for the unread count and the server answers 2010
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.destroy();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(Constants.EC_LOGINOUT, false));
        assertNull(CacheUtils.getToken());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tvBack).getVisibility());
        activity.findViewById(R.id.tvSelectCode).performClick();
        ((TextView) activity.findViewById(R.id.userName)).setText("13800000002");
        TextView tvCode = activity.findViewById(R.id.tvCode);
        tvCode.performClick();
        waitFor(() -> textOf(tvCode).contains("秒后重新获取"));
        ((TextView) activity.findViewById(R.id.etCode)).setText(server.lastCode("13800000002"));
        activity.findViewById(R.id.tvSubmit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(CacheUtils.isLogin());
    }
}
