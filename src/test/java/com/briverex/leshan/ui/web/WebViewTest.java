package com.briverex.leshan.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.guide.WelComeActivity;
import com.briverex.leshan.ui.auth.CardAuthActivity;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

/**
 * Drives WebViewActivity through its dsbridge interface the way a page would; each bridge method
 * answers through the callback named in _dscbstub.
 */
public class WebViewTest extends AppTestBase {

    private WebViewActivity web;
    private WebView view;

    /** What the page's bridge call leads to: the next screen started, else the script the page got back. */
    private String call(String method, String data) {
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
        // {"code":0} only says the method was found and taken; its real answer comes later as a
        // cb(...) script.
        assertEquals("{\"code\":0}", bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}"));
        // Runs the posted work, a started screen or the callback script, before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
            next = next.getParcelableExtra(Intent.EXTRA_INTENT);
            return next.getType() + " " + next.getStringExtra(Intent.EXTRA_TEXT);
        }
        return next != null ? next.getComponent().getClassName() + " " + next.getStringExtra("url") : shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The last script the page got back, JSON escapes dropped. */
    private String answer() {
        // Backslashes are dropped so the JSON inside the script can be matched as plain text.
        return shadowOf(view).getLastEvaluatedJavascript().replace("\\", "");
    }

    private DWebView.Bridge open(Intent intent) {
        // Sets web and view, which call and answer read.
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        view = web.findViewById(R.id.webView);
        return (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
    }

    @Test
    public void pageWithInjectedScriptAndEveryBridgeMethod() throws Exception {
        // the area's own website is not a portal page: no bridge methods
        String url = server.url() + "h5/seek.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        // A copy, so isWebSite does not carry into the second open, which reuses intent.
        assertEquals("{\"code\":-1}", open(new Intent(intent).putExtra("isWebSite", true)).call("jumpLastPages", "{}"));
        open(intent.putExtra("jsContent", "hideHeader()"));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The injected script runs only once the page has finished loading.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals("hideHeader()", shadowOf(view).getLastEvaluatedJavascript());

        assertEquals(LoginActivity.class.getName() + " null", call("jumpLoginPages", "{}"));
        assertEquals(WebViewActivity.class.getName() + " http://example.com/a.html", call("jumpWebView", "'http://example.com/a.html'"));
        // Empty fields are answered at once, before any login or request.
        assertTrue(call("callFaceRecognition", "{realName:'',idCardNum:''}").contains("姓名或身份证号码不能为空！"));
        // name and ID number checked by the server (a 15-digit number too), its message back to the page
        login("13900000030", null);
        // The two numbers differ only in digits 9 and 10, 13 against 12; only the second passes.
        call("callFaceRecognition", "{realName:'张三',idCardNum:'110105491331002'}");
        waitFor(() -> answer().contains("{\"result\":false,\"msg\":\"身份证号码无效\"}"));
        call("callFaceRecognition", "{realName:'张三',idCardNum:'110105491231002'}");
        waitFor(() -> answer().contains("{\"result\":true,\"msg\":\"操作成功\"}"));
        // IC card authentication: the card screen, then its result goes back to the page
        assertEquals(CardAuthActivity.class.getName() + " null", call("callAuthentication", "{type:'2'}"));
        // The card screen reports back by EventBus, not as an activity result.
        EventBus.getDefault().post(new MessageEvent(Constants.CALLBACK_AUTH_RESULT, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("成功"));
        // a failed one is answered too
        call("callAuthentication", "{type:'2'}");
        EventBus.getDefault().post(new MessageEvent(Constants.CALLBACK_AUTH_RESULT, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("失败"));
        // another app: this one opens; missing parameters are answered; one not installed is explained (lenient JSON)
        String app = "{activity:'" + WelComeActivity.class.getName() + "',packname:'com.briverex.leshan',url:x}";
        assertEquals(WelComeActivity.class.getName() + " null", call("jumpOpenApp", app));
        assertTrue(call("jumpOpenApp", "{packname:'com.briverex.leshan'}").contains("参数错误或缺少参数！"));
        // com.other.app is not installed here, so its desc is shown in a dialog.
        call("jumpOpenApp", "{activity:a,packname:'com.other.app',url:x,desc:'请先安装办事应用'}");
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先安装办事应用"));
        call("jumpWeiXin", "{id:gh_1,path:'',miniptogram:0}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        call("toRecord", "{}");
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请录音权限"));
        // recording: the second call stops it and answers with the file
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("toRecord", "{}");
        // The second call stops the recording; the file is named by digits with .amr under
        // FileUtils.getFileDir().
        call("toRecord", "{}");
        assertTrue(answer().matches("cb\\(\\{\"code\":0,\"data\":\"" + FileUtils.getFileDir() + "/\\d+\\.amr\"}.*"));
        call("addRightBarItems", "[{title:'收藏'}]");
        tap(web.getWindow().getDecorView(), "收藏");
        // The click on the bar item answers through a posted task, so the looper must run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer().startsWith("cb({\"code\":0,\"data\":{\"title\":\"收藏\"}}"));
        assertEquals("text/plain 乐山 http://example.com/s", call("callShared", "{title:'乐山',url:'http://example.com/s'}"));
        call("jumpLastPages", "{}");
        assertTrue(web.isFinishing());
    }
}
