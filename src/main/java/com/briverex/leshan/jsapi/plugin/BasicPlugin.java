/*
 * Lazily created singleton that lets bridge code show or hide the loading indicator of whichever
 * activity is passed to each call.
 */
package com.briverex.leshan.jsapi.plugin;

import com.briverex.leshan.BaseActivity;

import wendu.dsbridge.CompletionHandler;

public class BasicPlugin {

    private static BasicPlugin mInstance;
    private BaseActivity activity;
    private CompletionHandler completionHandler;

    public BasicPlugin() {

    }

    /**
     * Same double-checked creation as the other plugin: the lock is taken only while the instance
     * is still null.
     */
    public static BasicPlugin getInstance() {
        if (mInstance == null) {
            synchronized (BasicPlugin.class) {
                if (mInstance == null) {
                    mInstance = new BasicPlugin();
                }
            }
        }
        return mInstance;
    }

    public void showPortalWaiting(BaseActivity activity){
        activity.showLoading();
    }

    public void hidePortalWaiting(BaseActivity activity){
        activity.dismissLoading();
    }
}
