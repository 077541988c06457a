// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): only the members the app calls.
package com.xuexiang.xupdate.service;

import java.io.File;

/** Progress of the apk download. */
public interface OnFileDownloadListener {

    void onStart();

    /** progress from 0 to 1; total in bytes. */
    void onProgress(float progress, long total);

    /** @return true to start the install of the downloaded apk. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
