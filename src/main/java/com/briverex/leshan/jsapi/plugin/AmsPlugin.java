/*
 * Lazily created singleton that carries out the native side of several web-page requests: opening
 * login, checking a name and ID number against the server, starting card authentication, opening a
 * web page and launching another installed app. Each request method first stores the caller's
 * CompletionHandler in one shared field, and the toJson overloads later answer through whichever
 * handler that field holds. Card authentication finishes asynchronously: the instance registers
 * with EventBus, and onMessageEvent turns the posted result into a reply and then unregisters.
 */
package com.briverex.leshan.jsapi.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.jsapi.utils.AMSUtils;
import com.briverex.leshan.ui.auth.CardAuthActivity;
import com.briverex.leshan.ui.web.WebViewActivity;
import com.briverex.leshan.utils.AlertDialogUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AmsPlugin {
    private static AmsPlugin mInstance;
    private AMSUtils mAMSUtils;
    /**
     * Shared by all requests because the instance is a singleton; each toJson call completes
     * whichever handler was stored last.
     */
    private CompletionHandler completionHandler;
    private BaseActivity baseActivity;

    public AmsPlugin() {

    }

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static AmsPlugin getInstance() {
        if (mInstance == null) {
            synchronized (AmsPlugin.class) {
                if (mInstance == null) {
                    mInstance = new AmsPlugin();
                }
            }
        }
        return mInstance;
    }
    /**
     * @brief 进入登录页面JS API
     **/
    public void startLogin(BaseActivity activity, JSONObject object, CompletionHandler handler) {
        // No reply is sent here; the handler stays stored for a later toJson call.
        completionHandler = handler;
        JumpHelper.jumpLogin(activity);
    }

    /**
     * @brief 人脸识别 JS API，校验姓名和身份证号码
     **/
    public void callFaceRecognition(BaseActivity activity, JSONObject object, CompletionHandler handler) {
        completionHandler = handler;
        String realName;
        String idCardNum;
        try {
            realName = object.getString("realName");
            idCardNum = object.getString("idCardNum");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key and an empty value get the same reply, still with portalCode 200 but
            // with result false.
            toJson(200, false, "姓名或身份证号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNum)) {
            toJson(200, false, "姓名或身份证号码不能为空！");
            return;
        }
        // 实名认证接口校验，返回服务器的信息
        HttpParams httpParams = new HttpParams();
        // The server's field names differ from the page's: idCardNum is sent as idNo and realName
        // as name.
        httpParams.put("idNo", idCardNum);
        httpParams.put("name", realName);
        HttpManager.post(HttpApi.idCardVerification).upJson(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Restores this request's handler, because another request may have replaced the
                // shared field while the HTTP call was pending.
                completionHandler = handler;
                toJson(200, false, e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                completionHandler = handler;
                ApiResult result = new Gson().fromJson(s, ApiResult.class);
                // result is true only when the server's ApiResult code is 200; any other code
                // gives {"portalCode":200,"result":{"result":false,"msg":...}}.
                toJson(200, result.getCode() == 200, result.getMsg());
            }
        });
    }

    /**
     * @brief 认证JS API
     * @param -type: 2 IC卡
     **/
    public void callAuthentication(BaseActivity activity, JSONObject object, CompletionHandler handler) {
        completionHandler = handler;
        String type;
        try {
            type = object.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            // This failure reply uses the two-field form, e.g.
            // {"portalCode":-200,"portalMsg":...}.
            toJson(-200, "参数错误或缺少参数！");
            return;
        }
        // Registration must happen before the card screen starts so the result event is received;
        // the check avoids registering twice while an earlier request is still waiting.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only type "2" starts anything; any other type sends no reply and leaves the instance
        // registered until some event arrives.
        switch (type) {
            case "2":  //IC卡 通行证
                Intent intent = new Intent(activity, CardAuthActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * @brief 跳转Webview JS API
     * @param URL 网页地址
     **/
    public void jumpWebView(BaseActivity activity, String URL, CompletionHandler handler) {
        // An empty address returns silently, and no path of this method completes the handler.
        if (TextUtils.isEmpty(URL)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", URL);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * @brief 跳转打开Activity
     **/
    public void jumpOpenApp(BaseActivity activity, Object msg, CompletionHandler handler) {
        completionHandler = handler;
        baseActivity = activity;
        String packname;
        String desc = "";
        String activitys;
        String url;
        try {
            JSONObject object = new JSONObject(msg.toString());
            activitys = object.getString("activity");
            packname = object.getString("packname");
            url = object.getString("url");
            // desc is optional and may be JSON null; activity, packname and url are required, and
            // any missing one gives the -200 reply.
            if (!object.isNull("desc")) {
                desc = object.getString("desc");
            }
        } catch (Exception e) {
            toJson(-200, "参数错误或缺少参数！");
            return;
        }
        // An empty package name or url ends the request with no reply at all.
        if(TextUtils.isEmpty(packname) || TextUtils.isEmpty(url)){
            return;
        }
        boolean infoExistent = checkPackInfo(activity, packname);
        if (infoExistent) {
            // The success reply is sent before launching, so it does not reflect whether
            // openPackage actually started the app.
            toJson(200, "访问成功");
            openPackage(activity, packname, activitys);
        } else {
            // When the package is missing, the page gets no reply; the dialog shows desc or a
            // default message, and confirming it closes the hosting activity.
            AlertDialogUtils.alertDialog(baseActivity, TextUtils.isEmpty(desc)?"当前未找到已安装的应用，请联系管理员获取！":desc, new AlertDialogUtils.OnClickListener() {
                @Override
                public void onClick() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * @brief JSON返回
     * @param portalCode 状态 200，请求成功
     * @param portalMsg 信息
     **/
    public void toJson(int portalCode, String portalMsg) {
        // Reply shape: toJson(200, "ok") completes the stored handler with
        // {"portalCode":200,"portalMsg":"ok"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portalCode", portalCode);
        jsonObject.addProperty("portalMsg", portalMsg);
        completionHandler.complete(jsonObject.toString());
    }


    /**
     * @brief 认证成功JSON返回
     * @param portalCode 状态 200，请求成功
     * @param result 结果
     * @param msg 信息
     **/
    public void toJson(int portalCode, String result, String msg) {
        // Nests a string result, e.g. toJson(200, "success", m) gives
        // {"portalCode":200,"result":{"result":"success","msg":m}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portalCode", portalCode);
        JsonObject jResult = new JsonObject();
        jResult.addProperty("result", result);
        jResult.addProperty("msg", msg);
        jsonObject.add("result", jResult);
        completionHandler.complete(jsonObject.toString());
    }

    /**
     * @brief 带结果的JSON返回
     * @param portalCode 状态 200，请求成功
     * @param result 结果
     * @param msg 信息
     **/
    public void toJson(int portalCode, boolean result, String msg) {
        // Same shape as the string overload, but result is a JSON boolean, so the page sees
        // true/false here and "success"/"fail" from auth replies.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portalCode", portalCode);
        JsonObject jResult = new JsonObject();
        jResult.addProperty("result", result);
        jResult.addProperty("msg", msg);
        jsonObject.add("result", jResult);
        completionHandler.complete(jsonObject.toString());
    }
    //==============================================
    /**
     * 检测当前包是否已安装
     *
     * @param packname 包名
     * @return 是否已安装
     */
    private boolean checkPackInfo(BaseActivity activity, String packname) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves null and gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 获取packageContext，用于跨应用间访问
     *
     * @param packname 包名
     * @return 对应包的Context，找不到时为null
     */
    public Context getPackageContext(Activity activity, String packname) {
        Context pkgContext = activity;
        // For this app's own package the activity itself is returned; otherwise a context for the
        // other package is created, and null is returned if that package cannot be found.
        if (!activity.getPackageName().equals(packname)) {
            try {
                pkgContext = activity.createPackageContext(packname, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                pkgContext = null;
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * 打开包名下的com.xxx.XXXActivityName
     *
     * @param packageName     包名
     * @param activityName    包名 + activity的名字
     * @return 是否已启动
     */
    public boolean openPackage(Activity activity, String packageName, String activityName) {
        Context pkgContext = getPackageContext(activity, packageName);
        Intent intent = getAppOpenIntentByPackageName(activity, packageName, activityName);
        // Both a context and an intent are needed; the intent builder never returns null, so false
        // here means the package context could not be created.
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 根据包名获取APP的打开的意图
     *
     * @param packageName 包名
     * @return 打开的意图
     */
    private Intent getAppOpenIntentByPackageName(Activity activity, String packageName, String activityName) {
        //Activity完整名
        String mainAct = null;
        //根据包名寻找
        PackageManager pkgMag = activity.getPackageManager();
        // Launcher query: only activities that declare MAIN with LAUNCHER are listed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);


        // NEW_TASK is needed because the intent may be started from a package context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

        // The first launcher activity of the target package wins, and the activity name from the
        // page is then ignored.
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;

                break;
            }
        }
        // Example: package "a.b" with launcher "a.b.Main" gives component a.b/a.b.Main; with no
        // matching launcher the page's activity name is used instead.
        String className = !TextUtils.isEmpty(mainAct) ? mainAct : activityName;
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }
    /**
     * @brief 认证结果回调，处理后注销
     **/
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        // Every posted object reaches this subscriber because the parameter type is Object; the
        // cast assumes it is a MessageEvent.
        MessageEvent event = (MessageEvent) object;
        if (event.getTag().equals(Constants.CALLBACK_AUTH_RESULT)) {
            // For the auth tag the message must be a Boolean; true replies "success" and false
            // replies "fail", both with portalCode 200.
            boolean result = (boolean) event.getMessage();
            if (result) {
                toJson(200, "success", "成功");
            } else {
                toJson(200, "fail", "失败");
            }
        }
        // Unregisters after the first event received, whatever its tag, so one registration serves
        // exactly one delivery.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
