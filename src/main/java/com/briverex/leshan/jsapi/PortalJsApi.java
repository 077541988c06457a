/*
 * Bridge object whose methods a web page calls by name through DSBridge, each receiving the page's
 * argument and a CompletionHandler for the reply. Login, face recognition, authentication,
 * web-view and app-launch calls are handed to the shared AmsPlugin singleton together with the
 * hosting activity. Recording, the title-bar button, sharing, going back and mini-program launch
 * are handled here directly. The recorder and its output path are kept between calls so that a
 * second toRecord call can finish what the first one started.
 */
package com.briverex.leshan.jsapi;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.jsapi.plugin.AmsPlugin;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.utils.PermissionUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class PortalJsApi {
    private BaseActivity activity;

    public PortalJsApi(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Set only by jumpLoginPages; the AmsPlugin call made there stores the same handler for its
     * own reply.
     */
    public CompletionHandler handler;

    private MediaRecorder recorder;
    private String recordPath;

    //跳转登录页
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void jumpLoginPages(Object msg, CompletionHandler handler) {
        this.handler = handler;
        // The page argument must already be a JSONObject, or the cast throws before anything is
        // sent.
        AmsPlugin.getInstance().startLogin(activity, (JSONObject) msg, handler);
    }
    //人脸识别
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void callFaceRecognition(Object msg, CompletionHandler handler) {
        AmsPlugin.getInstance().callFaceRecognition(activity, (JSONObject) msg, handler);
    }

    //后退
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void jumpLastPages(Object msg, CompletionHandler handler) {
        // Closes the hosting activity without completing the handler, so the page gets no reply.
        activity.finish();
    }

    //开启录音
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void toRecord(Object msg, final CompletionHandler handler) {
        // The recording toggle lives in the callback passed with the RECORD_AUDIO permission
        // request.
        PermissionUtils.easyPermission("录音权限", activity.getResources().getString(R.string.permission_04), new PermissionUtils.onPermissionsAccess() {
            @Override
            public void permissionsAccess(int requestCode) {
                // 录音中再次调用：停止录音，返回录音文件路径
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    handler.complete(recordPath);
                    return;
                }
                // Each recording gets a new file named by the current time in milliseconds, e.g.
                // 12345 gives "<files dir>/12345.amr"; the page only receives this path when the
                // next call stops the recording.
                recordPath = FileUtils.getFileDir() + "/" + System.currentTimeMillis() + ".amr";
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(recordPath);
                try {
                    // prepare must come after all the setters above and before start; on failure
                    // the recorder is released and cleared so the next call starts fresh, and the
                    // page gets a completion with no value.
                    recorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    recorder.release();
                    recorder = null;
                    handler.complete();
                    return;
                }
                recorder.start();
            }
        }, Manifest.permission.RECORD_AUDIO);

    }

    //权限认证
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void callAuthentication(Object msg, CompletionHandler handler) {
        AmsPlugin.getInstance().callAuthentication(activity, (JSONObject) msg, handler);
    }

    /**
     * An array argument contributes only its first element, while a plain object is used as is;
     * that element must be a JSONObject with a "title", and the activity must be a
     * TitleBaseActivity, or the casts throw.
     */
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void addRightBarItems(Object msg, final CompletionHandler handler) {
        // 标题栏右侧按钮：取第一个，点击时通知网页
        final Object item = msg instanceof JSONArray ? ((JSONArray) msg).opt(0) : msg;
        ((TitleBaseActivity) activity).setRightHeader(((JSONObject) item).optString("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgressData instead of complete, so each click sends the same item to the
                // page again rather than ending the call.
                handler.setProgressData(item);
            }
        });
    }

    /**
     * Opens the system share chooser; the shared text is the title, a space and the url, so title
     * "News" and url "u" give "News u".
     */
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void callShared(Object msg, CompletionHandler handler) {
        // 系统分享：标题和链接
        JSONObject object = (JSONObject) msg;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, object.optString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, object.optString("title") + " " + object.optString("url"));
        activity.startActivity(Intent.createChooser(intent, object.optString("title")));
        // The page is answered as soon as the chooser is launched, not when sharing finishes.
        handler.complete();
    }

    //打开网页
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void jumpWebView(Object msg, CompletionHandler handler) {
        // The argument is passed on in its string form as the address to open.
        AmsPlugin.getInstance().jumpWebView(activity, msg.toString(), handler);
    }



    //跳转到指定app
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void jumpOpenApp(Object msg, CompletionHandler handler) {
        AmsPlugin.getInstance().jumpOpenApp(activity, msg, handler);
    }


    //跳转到微信
    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void jumpWeiXin(Object msg, CompletionHandler handler) {
        // The argument is reparsed from its string form. A missing "id" or "miniptogram" throws
        // JSONException, which is only printed, and no path here ever completes the handler.
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) { // 判断微信是否已安装
                activity.toast("您还未安装微信客户端");
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //原始ID
            req.userName = jsonObject.getString("id");
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.path = jsonObject.optString("path");
            //正式版:0   测试版:1   体验版:2
            int miniptogram_type = jsonObject.getInt("miniptogram");
            // 0, 1 and 2 select the release, test and preview builds; any other value leaves
            // miniprogramType at the request's default.
            switch (miniptogram_type){
                case 0:
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    break;
                case 1:
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                    break;
                case 2:
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                    break;
            }
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
