// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): only the members the app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/** What a prompter may ask of the update in progress. */
public interface IUpdateProxy {

    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);

    /** The download goes on without the prompt. */
    void backgroundDownload();

    void cancelDownload();
}
