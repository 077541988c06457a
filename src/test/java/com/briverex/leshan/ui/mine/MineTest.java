package com.briverex.leshan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.bean.UserBean;
import com.briverex.leshan.ui.file.FilePreviewActivity;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.message.MessageActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MineTest extends AppTestBase {

    public static final String ID = "11010519491231002X";

    @Test
    public void headerMenuAndLicencesIntoPreview() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tvTabMine).performClick();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertEquals("请登录", textOf(mine.findViewById(R.id.tvUserName)).trim());
        // logged out: an item that needs login opens the login screen
        tap(mine, "修改密码");
        assertEquals(LoginActivity.class.getName(), next(main));

        login("13900000010", ID);
        controller.pause().resume();
        RecyclerView licences = mine.findViewById(R.id.recyclerLicense);
        waitFor(() -> licences.getAdapter().getItemCount() == 3);   // two verified licences and "add"
        assertTrue(textOf(mine).contains("乐山市民0010\n已认证"));
        tap(mine, "我的消息");
        assertEquals(MessageActivity.class.getName(), next(main));

        licences.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImg).performClick();
        assertEquals("sfz", shadowOf(main).peekNextStartedActivity().getStringExtra("url"));
        assertEquals(FilePreviewActivity.class.getName(), next(main));   // FilePreviewTest goes on from there
    }

    /** Registers and logs in through the server (ID check too if idNo is given), saving what the app saves. */
    public static void login(String phone, String idNo) throws Exception {
        api("api/normal", "{'phoneNumber':'" + phone + "'}");
        String user = "'userName':'" + phone + "','pwd':'abc12345'";
        api("api/register", "{" + user + ",'smsCode':'" + server.lastCode(phone) + "'}");
        CacheUtils.saveToken(new Gson().fromJson(api("api/loginByPwd", "{" + user + "}").get("data"), TokenBean.class));
        if (idNo != null) {
            api("api/idCardVerification", "{'name':'张三','idNo':'" + idNo + "'}");
        }
        CacheUtils.saveUser(new Gson().fromJson(api("api/getUserInfo", "{}").get("data"), UserBean.class));
    }

    /** The server's answer (envelope) to a request with the saved token. */
    public static JsonObject api(String path, String json) throws Exception {
        TokenBean token = CacheUtils.getToken();
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token == null ? "" : token.getToken())
                .post(RequestBody.create(null, json.replace('\'', '"'))).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** The class of the next screen the activity started. */
    public static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the text shown in the view tree (or the row holding it). */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
