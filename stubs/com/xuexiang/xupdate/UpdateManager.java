// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): only the members the app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.HashMap;

/**
 * One update check: gets the url through the registered http service, parses the answer, and when
 * it offers an update shows the prompter, which downloads the apk through this proxy.
 */
public class UpdateManager implements IUpdateProxy {

    private static final String TAG = "XUpdate";

    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mParser;
    private final IUpdatePrompter mPrompter;
    private String mDownloadUrl;
    private boolean mCancelled;

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParser = builder.parser;
        mPrompter = builder.prompter;
    }

    public void update() {
        IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
        if (service == null || TextUtils.isEmpty(mUpdateUrl) || mParser == null) {
            Log.e(TAG, "no http service, update url or parser");
            return;
        }
        service.asyncGet(withVersion(mUpdateUrl), new HashMap<String, Object>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                UpdateEntity entity;
                try {
                    entity = mParser.parseJson(result);
                } catch (Exception e) {
                    Log.e(TAG, "parse failed", e);
                    return;
                }
                // With no update nothing happens here. The library reports "no new version"
                // through its update-failure listener. A null prompter also shows nothing, where
                // the library falls back to its default prompter.
                if (entity != null && entity.isHasUpdate() && mPrompter != null) {
                    mPrompter.showPrompt(entity, UpdateManager.this, new PromptEntity());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only logged here. The library passes check and parse failures to its
                // update-failure listener.
                Log.e(TAG, "update check failed", throwable);
            }
        });
    }

    @Override
    public void startDownload(final UpdateEntity updateEntity, final OnFileDownloadListener listener) {
        IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
        mDownloadUrl = updateEntity.getDownloadUrl();
        mCancelled = false;
        if (service == null || TextUtils.isEmpty(mDownloadUrl)) {
            listener.onError(new IllegalStateException("no http service or download url"));
            return;
        }
        service.download(mDownloadUrl, downloadDir(updateEntity), apkName(mDownloadUrl), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                if (!mCancelled) listener.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (!mCancelled) listener.onProgress(progress, total);
            }

            @Override
            public void onSuccess(File file) {
                if (!mCancelled && listener.onCompleted(file)) {
                    _XUpdate.startInstallApk(mContext, file, updateEntity.getDownLoadEntity());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!mCancelled) listener.onError(throwable);
            }
        });
    }

    /** The download goes on after the prompt is closed (this stand-in shows no notification). */
    @Override
    public void backgroundDownload() {
    }

    @Override
    public void cancelDownload() {
        mCancelled = true;
        IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
        if (service != null && mDownloadUrl != null) service.cancelDownload(mDownloadUrl);
    }

    /** The url with the app's versionName on its query, so the server answers data only for a newer version. */
    private String withVersion(String url) {
        String version;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "versionName=" + Uri.encode(version);
    }

    /** The download entity's cache folder, else the context's (external) cache folder's xupdate folder. */
    private String downloadDir(UpdateEntity updateEntity) {
        String dir = updateEntity.getDownLoadEntity().getCacheDir();
        if (!TextUtils.isEmpty(dir)) return dir;
        File cache = mContext.getExternalCacheDir();
        if (cache == null) cache = mContext.getCacheDir();
        return new File(cache, "xupdate").getPath();
    }

    /** The url's last segment (without the query), ending in .apk. */
    private static String apkName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "update";
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
