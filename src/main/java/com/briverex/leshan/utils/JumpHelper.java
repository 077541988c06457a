package com.briverex.leshan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.web.WebViewActivity;

/**
 * 页面跳转
 */
public class JumpHelper {

    public static void jumpCommWeb(Context context, String url) {
        jumpCommWeb(context, url, null);
    }

    /**
     * 用 WebViewActivity 打开网页，bundle 中的 extra（isWebSite、jsContent）一并带上
     */
    public static void jumpCommWeb(Context context, String url, Bundle bundle) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        // Put after the bundle so this url overrides any "url" extra in it.
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void jumpLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
