package com.briverex.leshan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.bean.UserBean;
import com.briverex.leshan.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.ApiServer;

/** Starts the stand-in API server on a free port and points the app's API address at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The password of every user the tests register. */
    public static final String PWD = "abc12345";

    /**
     * There is one server per test class, shared by all its tests.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // a process keeps its CacheUtils for good; each test has a new application, so join it to this one
        Field instance = CacheUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        CacheUtils.getInstance(RuntimeEnvironment.getApplication());
        // and screens left open by earlier tests stop hearing events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // A fresh default bus drops the subscriptions of activities from earlier tests.
        bus.setAccessible(true);
        bus.set(null, null);
        // and FileProvider keeps the first test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // FileProvider caches its path roots per authority. Clearing them makes this test's
        // folders count.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        EasyHttp.getInstance().setBaseUrl(server.url());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Give up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main looper, where network callbacks deliver their
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives the worker threads time before the next check.
            Thread.sleep(20);
        }
    }

    /** The server's answer (envelope) to a JSON request, with the saved token if there is one. */
    public static JsonObject api(String name, String json) throws Exception {
        // This assumes server.url() ends with '/'.
        Request.Builder request = new Request.Builder().url(server.url() + "api/" + name)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        // The token is the one saved by the app's CacheUtils, for example by login below.
        if (CacheUtils.getToken() != null) {
            request.header("Authorization", CacheUtils.getToken().getToken());
        }
        // The HTTP status is not checked. A body that is not a JSON object throws.
        return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string())
                .getAsJsonObject();
    }

    /** Registers a user through the server with the SMS code it sent; nothing is saved. */
    public static void register(String phone) throws Exception {
        // Asks the server to send an SMS code, which lastCode then reads back. The JSON is built
        // by concatenation, so the phone must not contain quotes.
        api("normal", "{\"phoneNumber\":\"" + phone + "\"}");
        api("register", "{\"userName\":\"" + phone + "\",\"pwd\":\"" + PWD + "\",\"smsCode\":\""
                + server.lastCode(phone) + "\"}");
    }

    /** Registers and logs in through the server (ID check too if idNo is given), saving what the app saves. */
    public static void login(String phone, String idNo) throws Exception {
        register(phone);
        // The envelope's "data" holds the token.
        JsonObject token = api("loginByPwd", "{\"userName\":\"" + phone + "\",\"pwd\":\"" + PWD + "\"}");
        CacheUtils.saveToken(new Gson().fromJson(token.get("data"), TokenBean.class));
        if (idNo != null) {
            api("idCardVerification", "{\"name\":\"张三\",\"idNo\":\"" + idNo + "\"}");
        }
        // The user info is fetched after the ID check, so it includes the check's result.
        CacheUtils.saveUser(new Gson().fromJson(api("getUserInfo", "{}").get("data"), UserBean.class));
    }

    /** Clicks the text shown in the view tree (or the row holding it). */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // find returns null when no TextView shows exactly this text. The next line then throws
        // NullPointerException.
        View view = find(root, text);
        // Walks up to the nearest clickable ancestor. If there is none, the walk ends with a cast
        // failure or NullPointerException at the root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches whole text only. The first hit in depth-first order wins.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** All the text a view tree shows, one piece a line. */
    public static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Only this view's own visibility is checked. An INVISIBLE or GONE parent hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
