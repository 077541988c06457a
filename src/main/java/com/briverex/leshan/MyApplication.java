package com.briverex.leshan;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.briverex.leshan.interceptor.TokenInterceptor;
import com.briverex.leshan.loader.CustomSDCardLoader;
import com.briverex.leshan.service.LocationTXService;
import com.briverex.leshan.update.OKHttpUpdateHttpService;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.utils.PermissionUtils;
import com.xuexiang.xupdate.XUpdate;
import com.zhouyou.http.EasyHttp;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import skin.support.SkinCompatManager;

/**
 * Process-wide setup, run once per process before any activity is created.
 */
public class MyApplication extends Application {

    /**
     * 腾讯定位（同意隐私协议后由 WelComeActivity 创建）
     */
    public static LocationTXService locationTXService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up first, since the request classes read the token from this cache.
        CacheUtils.getInstance(this);
        FileUtils.init(this);
        PtrLocalDisplay.init(this);
        //权限申请所在的页面
        PermissionUtils.init(this);
        //网络请求
        EasyHttp.init(this);
        // HttpApi paths are relative and resolve against this base URL.
        EasyHttp.getInstance()
                .setBaseUrl(getString(R.string.api_url))
                .addInterceptor(new TokenInterceptor());
        //版本更新
        XUpdate.get().setIUpdateHttpService(new OKHttpUpdateHttpService());
        //换肤，加载上次的皮肤
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new CustomSDCardLoader())
                .loadSkin();
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
