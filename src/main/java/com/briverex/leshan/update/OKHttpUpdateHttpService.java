/*
 * Adapts the app's HTTP stack to XUpdate's IUpdateHttpService. Requests go through HttpManager and
 * downloads go through EasyHttp, and each library callback is forwarded to the matching XUpdate
 * callback. asyncGet sends no parameters, while asyncPost sends them as a JSON body of string
 * values. Download progress is reported as a fraction of the known content length, and the
 * finished path is turned into a File for XUpdate.
 */
package com.briverex.leshan.update;

import android.util.Log;

import com.google.gson.JsonObject;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.utils.FileUtils;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

public class OKHttpUpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        // The params map is not used, so the request goes to the URL as given.
        HttpManager.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        JsonObject json = new JsonObject();
        // Each value is converted with toString, so numbers and booleans reach the server as JSON
        // strings; for example, {"v": 3} is sent as {"v": "3"}.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue().toString());
        }
        HttpManager.post(url)
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        EasyHttp.downLoad(url)
                .savePath(path)//设置文件保存的文件夹
                .saveName(fileName)//设置文件保存的文件名
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        Log.e("contentLength",""+contentLength);
                        // A length of -1 means the total is unknown, so no progress is reported;
                        // otherwise 512 of 2048 bytes is reported as 0.25.
                        if (contentLength!=-1){
                            callback.onProgress(bytesRead/(float)contentLength, contentLength);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // EasyHttp hands back the saved path, which is converted to the File that
                        // XUpdate expects.
                        callback.onSuccess(FileUtils.getFileByPath(path));
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }
                });
    }


    @Override
    public void cancelDownload(String url) {

    }
}
