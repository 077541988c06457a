/*
 * Wraps the app's HTTP work: custom GET/POST request factories, file downloads through two HTTP
 * libraries, one file upload, and several API calls that report back to an activity. Most entry
 * points store their activity, handler, listener or text view in static fields. The anonymous
 * callbacks read those fields only when they fire, so they act on whatever the latest call stored.
 * During a download, progress is written to progressUi as a percentage, and a short-lived thread
 * posts runnableUi or runnableText through handler to show it. A finished download goes either to
 * openFile, which previews images or passes other files to FileUtils, or to a listener supplied by
 * the caller.
 */
package com.briverex.leshan.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.bean.UserBean;
import com.briverex.leshan.entity.PhotoInfos;
import com.briverex.leshan.loader.CustomSDCardLoader;
import com.briverex.leshan.ui.images.ImagesPreviewActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.utils.MediaFileUtil;
import com.briverex.leshan.utils.TimeCount;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinFileUtils;

public class HttpManager {

    /**
     * Shared by every callback in this class. Each method that takes an activity overwrites it,
     * and openFile and runnableUi read it later, so it must be set before either runs.
     */
    private static BaseActivity activity;

    /**
     * Recreated by each progress-reporting download. A no-argument Handler binds to the looper of
     * the calling thread, so these methods must be called from a looper thread, normally the main
     * thread, for posts to reach the UI.
     */
    private static Handler handler;

    /**
     * Latest progress text such as "43%". Progress callbacks write it, and the two runnables read
     * it when they run.
     */
    private static String progressUi;


    /**
     * Shows the current percentage in the stored activity's progress dialog. It runs on handler's
     * thread, not on the network thread that computed the value.
     */
    private static Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            HttpManager.activity.setProgressDialog(HttpManager.progressUi);
        }
    };

    /**
     * Writes the loading label plus the percentage into progressBar. progressBar is only set by
     * the TextView overload of download, so this runnable must only be posted from there.
     */
    private static Runnable runnableText = new Runnable() {
        @Override
        public void run() {
            HttpManager.progressBar.setText("加载中..." + progressUi);
        }
    };

    /**
     * Every GET built here is a CustomGetRequest, so whatever that subclass adds applies to all of
     * them.
     */
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }

    /**
     * Saves a skin file into the skin library's directory and then loads it with the SD-card
     * strategy. Progress, start and errors are ignored.
     */
    public static void downloadTheme(Context context, String url, final String skinName) {

        String fileName = TextUtils.isEmpty(skinName) ? fileNameOf(url) : skinName;

        EasyHttp.downLoad(url)
                .savePath(SkinFileUtils.getSkinDir(context))
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // Only the file name is passed, because the SD-card loader resolves it
                        // against the skin directory the file was saved into.
                        SkinCompatManager.getInstance().loadSkin(new File(path).getName(), CustomSDCardLoader.SKIN_LOADER_STRATEGY_SDCARD);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });


    }


    /**
     * Authenticated download into the app file directory under the given name. It shows loading
     * while running, toasts the saved path, then opens the file.
     */
    public static void download(BaseActivity activity, String url, String name) {

        HttpManager.activity = activity;

        HttpHeaders headers = new HttpHeaders();
        // Without a cached token the header is still sent, with an empty value.
        headers.put("Authorization", CacheUtils.getToken() == null ? "" : CacheUtils.getToken().getToken());

        EasyHttp.downLoad(url)
                .savePath(FileUtils.getFileDir())
                .saveName(name)
                .hostnameVerifier(new DefaultHostnameVerifier())
                .headers(headers)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onStart() {
                        HttpManager.activity.showLoading();
                    }

                    @Override
                    public void onComplete(String path) {
                        HttpManager.activity.toast("文件已保存" + path);
                        HttpManager.activity.dismissLoading();
                        // openFile reads the static activity, which was set at the top of this
                        // method.
                        HttpManager.openFile(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpManager.activity.toast(e.getMessage());
                        HttpManager.activity.dismissLoading();
                    }
                });


    }

    /**
     * Downloads with OkHttpUtils into the file directory, named after the last URL segment, and
     * shows percentage progress in the activity's dialog.
     */
    public static void downloadAll(BaseActivity activity, String url) {

        handler = new Handler();

        HttpManager.activity = activity;

        OkHttpUtils.getInstance().getOkHttpClient().hostnameVerifier();

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtils.getFileDir(), fileNameOf(url)) {
                    @Override
                    public void inProgress(float progress, long total, int id) {

                        // A total of -1 means the length is unknown, so no percentage can be
                        // computed and nothing is posted.
                        if (total != -1) {
                            // progress is a fraction: for example, 0.426 × 100 rounds to 43,
                            // giving "43%".
                            progressUi = Math.round(progress * 100) + "%";
                            // The thread only posts; the dialog update itself runs on handler's
                            // looper thread.
                            new Thread() {
                                public void run() {
                                    handler.post(runnableUi);
                                }
                            }.start();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        HttpManager.activity.toast(TextUtils.isEmpty(e.getMessage()) ? "下载失败" : e.getMessage());
                        HttpManager.activity.dismissLoading();
                    }


                    @Override
                    public void onResponse(File response, int id) {
                        HttpManager.activity.dismissLoading();
                        HttpManager.openFile(response.getPath());
                    }

                    // Shows loading before the request goes out, so the dismissLoading calls in
                    // onError and onResponse always have something to close.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        HttpManager.activity.showLoading();
                    }


                });

    }


    /**
     * Receives whether downloadApp finished (true) or failed (false).
     */
    public interface DownListener {
        void listener(boolean isSuccess);
    }


    private static DownListener downListener;


    /**
     * Same flow as downloadAll, but also reports the result to the listener once loading has been
     * dismissed (and, on success, the file opened).
     */
    public static void downloadApp(BaseActivity activity, String url, DownListener downListener) {

        handler = new Handler();

        HttpManager.activity = activity;
        // Kept static so the callbacks can reach it. A later call replaces the listener of any
        // download still running.
        HttpManager.downListener = downListener;


        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtils.getFileDir(), fileNameOf(url)) {

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        if (total != -1) {

                            progressUi = Math.round(progress * 100) + "%";

                            new Thread() {
                                public void run() {
                                    handler.post(runnableUi);
                                }
                            }.start();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        HttpManager.activity.toast(TextUtils.isEmpty(e.getMessage()) ? "下载失败" : e.getMessage());
                        HttpManager.activity.dismissLoading();
                        // The listener is optional; with null, only the toast and dismissal
                        // happen.
                        if (HttpManager.downListener != null)
                            HttpManager.downListener.listener(false);
                    }


                    @Override
                    public void onResponse(File response, int id) {
                        HttpManager.activity.dismissLoading();
                        HttpManager.openFile(response.getPath());
                        if (HttpManager.downListener != null)
                            HttpManager.downListener.listener(true);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        HttpManager.activity.showLoading();
                    }


                });

    }

    //打开文件
    public static void openFile(String filePath) {

        // Images open in the in-app preview as a one-item list. Any other type is passed to
        // FileUtils.viewFileByPath.
        if (MediaFileUtil.isImageFileType(filePath)) {

            List<PhotoInfos> photos = new ArrayList<>();
            photos.clear();
            photos.add(new PhotoInfos(filePath));
            Bundle bundle = new Bundle();

            // Stored as a Serializable extra under "photos". The cast relies on ArrayList
            // implementing Serializable.
            bundle.putSerializable("photos", (Serializable) photos);
            Intent intent = new Intent(activity, ImagesPreviewActivity.class);
            // CLEAR_TOP clears any activities above an existing preview in the task, so repeated
            // opens do not stack previews.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else {

            FileUtils.viewFileByPath(activity, filePath);

        }

    }


    private static TextView textView;

    private static TimeCount time;

    /**
     * Requests an SMS verification code for the phone number and type. Only on success does it
     * start a countdown shown on textView.
     */
    public static void normal(BaseActivity activity, TextView textView, String phoneNumber, String type) {

        HttpManager.activity = activity;
        HttpManager.textView = textView;

        HttpParams params = new HttpParams();
        params.put("phoneNumber", phoneNumber);
        params.put("type", type);

        post(HttpApi.normal)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(HttpManager.activity.progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpManager.activity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Counts down Constants.TIME_CONSUMING milliseconds with one-second ticks
                        // on the stored text view. Each success replaces the previous timer
                        // reference.
                        time = new TimeCount(Constants.TIME_CONSUMING, 1000, HttpManager.textView);
                        time.start();
                        HttpManager.activity.toast("请注意查收短信验证码！");
                    }
                });

    }

    /**
     * Posts an empty JSON body. On success it sets the push alias to the user's phone number,
     * caches the user, and broadcasts LOGIN_SUCCESS over EventBus.
     */
    public static void getUserInfo(BaseActivity activity) {

        HttpManager.activity = activity;
        HttpParams params = new HttpParams();
        post(HttpApi.getUserInfo)
                .upJson(params)
                .execute(new SimpleCallBack<UserBean>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpManager.activity.dismissLoading();
                        HttpManager.activity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(UserBean userBean) {
                        HttpManager.activity.dismissLoading();
                        // The sequence argument is fixed at 0 for every alias call.
                        JPushInterface.setAlias(HttpManager.activity, 0, userBean.getPhoneNumber());
                        CacheUtils.saveUser(userBean);
                        EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_SUCCESS, true));
                    }
                });

    }

    /**
     * Checks whether the phone number is registered, showing loading around the request.
     */
    public static void isRegister(BaseActivity activity, String phone) {

        HttpManager.activity = activity;

        HttpParams params = new HttpParams();
        params.put("userName", phone);
        HttpManager.activity.showLoading();
        post(HttpApi.isRegister)
                .upJson(params)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpManager.activity.dismissLoading();

                        // An error with code 1021 is broadcast as PHONE_RESULT with its message
                        // for subscribers to handle. Every other error is only toasted.
                        if (e.getCode() == 1021) {

                            EventBus.getDefault().post(new MessageEvent(Constants.PHONE_RESULT, e.getMessage()));

                        } else {
                            HttpManager.activity.toast(e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Success produces no event; only error code 1021 carries a result onward.
                        HttpManager.activity.dismissLoading();
                    }
                });

    }

    private static OnSuccessListener onSuccessListener;

    public interface OnSuccessListener {
        void success(String result);
    }

    /**
     * Uploads the file as a multipart "file" field named after the file. On success the loading
     * indicator stays up when a listener exists, so dismissing it is left to that listener.
     */
    public static void upload(BaseActivity activity, String filePath, OnSuccessListener listener) {

        HttpManager.activity = activity;
        File file = new File(filePath);
        HttpParams params = new HttpParams();
        params.put("file", file, file.getName(), null);
        // Static, so a second upload started before the first finishes replaces the listener the
        // first one will call.
        onSuccessListener = listener;
        HttpManager.activity.showLoading();
        post(HttpApi.upload)
                .params(params)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpManager.activity.dismissLoading();
                        HttpManager.activity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {

                        if (onSuccessListener == null)
                            HttpManager.activity.dismissLoading();
                        else
                            onSuccessListener.success(o.toString());
                    }
                });

    }


    //点击量统计

    public static void clickRateAdd(String eventName) {

        // A null or empty event name sends nothing.
        if (TextUtils.isEmpty(eventName))
            return;

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("eventName", eventName);


        // Fire-and-forget: both callbacks are empty, so failures are silent.
        post(HttpApi.clickRateAdd)
                .upJson(jsonObject)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });


    }

    /**
     * Receives the saved file path. The TextView overload of download passes null on failure.
     */
    public interface onSuccessFile {
        void successFile(String filePath);
    }

    /**
     * Downloads with percentage progress in the activity's dialog, then hands the saved path to
     * success instead of opening it.
     */
    public static void download(BaseActivity activity, String url, String name, onSuccessFile success) {

        handler = new Handler();

        HttpManager.activity = activity;

        EasyHttp.downLoad(url)
                .saveName(name)
                .savePath(FileUtils.getFileDir())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                        HttpManager.activity.showLoading();

                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpManager.activity.toast(e.getMessage());
                        HttpManager.activity.dismissLoading();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        if (contentLength != -1) {

                            // The division is done in float: 512 of 2048 bytes gives 0.25, which
                            // becomes "25%".
                            double bs = bytesRead * 1.0f / contentLength;

                            progressUi = Math.round(bs * 100) + "%";

                            new Thread() {
                                public void run() {
                                    handler.post(runnableUi);
                                }
                            }.start();

                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        HttpManager.activity.dismissLoading();
                        // A null success callback is allowed; loading is still dismissed.
                        if (success != null) {
                            success.successFile(path);
                        }

                    }

                });


    }


    private static TextView progressBar;

    /**
     * Variant without an activity. Progress goes into t's text, no loading dialog is shown, and
     * both failure and completion are reported through success.
     */
    public static void download(TextView t, String url, String name, onSuccessFile success) {


        handler = new Handler();

        HttpManager.progressBar = t;


        EasyHttp.downLoad(url)
                .saveName(name)
                .savePath(FileUtils.getFileDir())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A null path is the only failure signal; no message is shown.
                        if (success != null) {
                            success.successFile(null);
                        }
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                        if (contentLength != -1) {

                            double bs = bytesRead * 1.0f / contentLength;

                            progressUi = Math.round(bs * 100) + "%";

                            new Thread() {
                                public void run() {
                                    handler.post(runnableText);
                                }
                            }.start();

                        }

                    }

                    @Override
                    public void onComplete(String path) {
                        if (success != null) {
                            success.successFile(path);
                        }

                    }

                    @Override
                    public void onStart() {


                    }

                });

    }

    /** 下载文件名：url 最后一个 "/" 之后的部分 */
    private static String fileNameOf(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Delegates every check to the platform default verifier from HttpsURLConnection.
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}
