/*
 * Runs the splash screen, which ends by opening MainActivity and finishing itself. The start-up
 * work runs only after the user has accepted the agreement, either on an earlier launch or in the
 * dialog shown here. That work sets up location, loads the theme and fetches boot images. The
 * screen can leave through the countdown reaching 100, a tap on the countdown badge, or a 1.5 s
 * delay when no boot images come back. The back key is swallowed so the splash cannot be dismissed
 * that way.
 */
package com.briverex.leshan.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.map.geolocation.TencentLocationManager;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.MyApplication;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.FindListBean;
import com.briverex.leshan.bean.ThemeBean;
import com.briverex.leshan.loader.GlideBannerGuideLoader;
import com.briverex.leshan.service.LocationTXService;
import com.briverex.leshan.utils.AlertDialogUtils;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.ThemeUtils;
import com.briverex.leshan.view.CircleTextProgressbar;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class WelComeActivity extends BaseActivity {
    private Banner banner;
    private LinearLayout llProgressBar;
    private CircleTextProgressbar progressBar;
    private Handler handler;

    /**
     * Used only on the empty boot-page path; it clears its own pending post before it leaves.
     */
    Runnable startThread = new Runnable() {
        public void run() {
            handler.removeCallbacks(startThread);
            launchActivity(MainActivity.class, null);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        banner = findViewById(R.id.banner);
        llProgressBar = findViewById(R.id.llProgressBar);
        RelativeLayout.LayoutParams paramsP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is the status bar height plus 10 raw pixels, so the badge clears the
        // transparent status bar; the right margin is 20 dp converted to pixels.
        paramsP.setMargins(0, ImmersionBar.getStatusBarHeight(this)
                + 10, PtrLocalDisplay.dp2px(20), 0);
        paramsP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llProgressBar.setLayoutParams(paramsP);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        progressBar.setOutLineColor(Color.TRANSPARENT);
        progressBar.setInCircleColor(Color.parseColor("#4D000000"));
        progressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
        progressBar.setProgressLineWidth(3);
        // The cached run time is in seconds, so 5 becomes 5000 ms. It is read here, before
        // getBootPage saves a fresh value, so a newly fetched time only takes effect on a later
        // launch.
        progressBar.setTimeMillis(CacheUtils.getRunTime() * 1000L);
        progressBar.setCountdownProgressListener(1, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                // The listener fires for each progress step; only reaching 100 ends the splash.
                if (progress == 100) {
                    launchActivity(MainActivity.class, null);
                    finish();
                }
            }
        });
        // Until the agreement is accepted, no location setup, theme request or boot-page request
        // runs.
        if (CacheUtils.getAgreement()) {
            initWel();
        } else {
            alertAgreement();
        }
    }

    @Override
    protected void initListener() {
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before leaving early.
                progressBar.stop();
                launchActivity(MainActivity.class, null);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed; every other key falls through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void launchActivity(final Class<?> activity, final Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // With CLEAR_TOP, any activities above an existing target in the task are removed. A null
        // bundle simply adds no extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void init() {
        // Privacy consent is passed to the location SDK only after the user has agreed. The
        // service is built on the application context and kept in a static field on MyApplication.
        TencentLocationManager.setUserAgreePrivacy(true);
        MyApplication.locationTXService = new LocationTXService(this.getApplicationContext());
    }


    public void getBootPage() {
        HttpManager.get(HttpApi.findList)
                .retryCount(0)    //不需要重试
                .cacheKey(HttpApi.findList)
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheTime(-1)    //缓存时间
                .execute(new SimpleCallBack<List<FindListBean>>() {
                    @Override
                    public void onSuccess(List<FindListBean> list) {
                        // The response can arrive after the activity has started finishing, so
                        // views are left alone then.
                        if (isFinishing()) {
                            return;
                        }
                        if (list == null || list.size() == 0) {
                            // With no boot images, the badge is hidden and stopped and the handler
                            // is created here. That is why onDestroy checks it for null.
                            progressBar.setVisibility(View.GONE);
                            progressBar.stop();
                            handler = new Handler();
                            handler.postDelayed(startThread, 1500);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            // Only the first item's run time is saved.
                            CacheUtils.saveRunTime(list.get(0).getRunTime());
                            setBannerView(list);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    public void setBannerView(List<FindListBean> list) {
        List<String> images = new ArrayList<>();
        images.clear();
        // One image link per item, in list order.
        for (FindListBean findListBean : list) {
            images.add(findListBean.getImageLink());
        }
        banner.setImages(images)
                .isAutoPlay(false)
                .setBannerStyle(list.size() == 1 ? BannerConfig.NOT_INDICATOR : BannerConfig.CIRCLE_INDICATOR)
                .setIndicatorGravity(BannerConfig.CENTER)
                .setImageLoader(new GlideBannerGuideLoader())
                .start();
    }

    private void restTheme() {
        // Requests theme type 0 by filling the {type} placeholder in the path.
        HttpManager.get(HttpApi.indexTheme.replace("{type}", "0"))
                .execute(new SimpleCallBack<ThemeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a failed request, the default skin is restored and grey mode is
                        // cleared.
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                        CacheUtils.saveGrey(false);
                    }

                    @Override
                    public void onSuccess(ThemeBean themeBean) {
                        if (themeBean == null || themeBean.getFileName() == null) {
                            SkinCompatManager.getInstance().restoreDefaultTheme();
                            CacheUtils.saveGrey(false);
                        } else if (themeBean.getFileName().contains("grey")) {
                            ThemeUtils.grayScale(WelComeActivity.this);
                            CacheUtils.saveGrey(true);
                        } else {
                            CacheUtils.saveGrey(false);
                            // The skin is downloaded only when none is stored or the stored name
                            // differs from the server's, so an unchanged theme is not fetched
                            // again.
                            if (TextUtils.isEmpty(SkinPreference.getInstance().getSkinName())) {
                                HttpManager.downloadTheme(WelComeActivity.this, themeBean.getPath(), themeBean.getFileName());
                            } else if (!SkinPreference.getInstance().getSkinName().equals(themeBean.getFileName())) {
                                HttpManager.downloadTheme(WelComeActivity.this, themeBean.getPath(), themeBean.getFileName());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed launch so it cannot open MainActivity after this screen is
        // destroyed.
        if (handler != null)
            handler.removeCallbacks(startThread);
        super.onDestroy();
    }

    private void alertAgreement() {
        AlertDialogUtils.alertAgreement(WelComeActivity.this, new
                AlertDialogUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The acceptance is saved so later launches skip the dialog. Cancelling
                        // only finishes this screen, and none of the start-up work runs.
                        CacheUtils.saveAgreement(true);
                        initWel();
                    }
                }, new AlertDialogUtils.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
    }

    private void initWel() {
        // Location consent and setup come first, then the theme and boot-page requests, which
        // return later.
        init();
        restTheme();
        getBootPage();
        progressBar.start();
        // The countdown starts while hidden; only a non-empty boot-page response makes it visible.
        progressBar.setVisibility(View.GONE);
    }
}
