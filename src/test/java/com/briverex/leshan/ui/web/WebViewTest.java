package com.briverex.leshan.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

public class WebViewTest extends AppTestBase {

    private WebViewActivity web;
    private WebView view;

    /** What the page's bridge call leads to: the next screen started, else the script the page got back. */
    private String call(String method, String data) {
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
        assertEquals("{\"code\":0}", bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() + " " + next.getStringExtra("url") : shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void pageWithInjectedScriptAndEveryBridgeMethod() {
        String url = server.url() + "h5/seek.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        web = Robolectric.buildActivity(WebViewActivity.class, intent.putExtra("url", url).putExtra("jsContent", "hideHeader()")
                .putExtra("isWebSite", true)).setup().get();
        view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals("hideHeader()", shadowOf(view).getLastEvaluatedJavascript());

        assertEquals(LoginActivity.class.getName() + " null", call("jumpLoginPages", "{}"));
        assertEquals(WebViewActivity.class.getName() + " http://example.com/a.html", call("jumpWebView", "'http://example.com/a.html'"));
        assertTrue(call("callFaceRecognition", "{realName:'',idCardNum:''}").contains("姓名或身份证号码不能为空！"));
        // IC card authentication: the card screen, then its result goes back to the page
        assertEquals(CardAuthActivity.class.getName() + " null", call("callAuthentication", "{type:'2'}"));
        EventBus.getDefault().post(new MessageEvent(Constants.CALLBACK_AUTH_RESULT, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("成功"));
        // another app: this one opens; missing parameters are answered; one not installed is explained (lenient JSON)
        String app = "{activity:'" + WelComeActivity.class.getName() + "',packname:'com.briverex.leshan',url:x}";
        assertEquals(WelComeActivity.class.getName() + " null", call("jumpOpenApp", app));
        assertTrue(call("jumpOpenApp", "{packname:'com.briverex.leshan'}").contains("参数错误或缺少参数！"));
        call("jumpOpenApp", "{activity:a,packname:'com.other.app',url:x,desc:'请先安装办事应用'}");
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先安装办事应用"));
        call("jumpWeiXin", "{id:gh_1,path:'',miniptogram:0}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        call("toRecord", "{}");
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请录音权限"));
        call("addRightBarItems", "{}");
        call("callShared", "{}");
        call("jumpLastPages", "{}");
        assertTrue(web.isFinishing());
    }
}
