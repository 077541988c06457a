package com.briverex.leshan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.ui.easy.EasyToDoActivity;
import com.briverex.leshan.ui.home.HomeFragment;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.mine.MineFragment;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部 首页 / 办事 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_HOME = "home";
    private static final String TAG_MINE = "mine";

    private TextView tvTabHome, tvTabAffairs, tvTabMine;
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;
    /**
     * Stays -1 only until initViews selects the home tab.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        // Lets onMessageEvent receive expiry events. BaseActivity.onDestroy unregisters.
        eventBusRegister(this);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        tvTabHome = findViewById(R.id.tvTabHome);
        tvTabAffairs = findViewById(R.id.tvTabAffairs);
        tvTabMine = findViewById(R.id.tvTabMine);
        // After the activity is recreated, the fragment manager restores the fragments it had
        // added. Reusing them by tag avoids adding a second copy.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        if (mHomeFragment == null)
            mHomeFragment = new HomeFragment();
        mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(TAG_MINE);
        if (mMineFragment == null)
            mMineFragment = new MineFragment();
        // Always opens on the home tab, even when restored while the mine tab was showing.
        selectTab(0);
    }

    @Override
    protected void initListener() {
        tvTabHome.setOnClickListener(this);
        tvTabAffairs.setOnClickListener(this);
        tvTabMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTabHome:
                if (currentIndex == 0) {
                    //再次点击首页刷新
                    mHomeFragment.onRefresh();
                } else {
                    selectTab(0);
                }
                break;
            case R.id.tvTabAffairs:
                // Opens a separate screen. The selected tab and its colors stay unchanged.
                launchActivity(EasyToDoActivity.class, null);
                break;
            case R.id.tvTabMine:
                selectTab(1);
                break;
        }
    }

    /**
     * 切换 Fragment（显示/隐藏）
     */
    private void selectTab(int index) {
        Fragment show = index == 0 ? mHomeFragment : mMineFragment;
        Fragment hide = index == 0 ? mMineFragment : mHomeFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hide.isAdded())
            transaction.hide(hide);
        if (show.isAdded())
            transaction.show(show);
        else
            transaction.add(R.id.flContainer, show, index == 0 ? TAG_HOME : TAG_MINE);
        // Runs at once, so isAdded is current on the next switch. Allowing state loss lets it run
        // after onSaveInstanceState, but then the change is not saved.
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
        int selectColor = getResources().getColor(R.color.colorPrimary);
        // 0xFF999999 is the opaque grey of an unselected tab. The affairs tab is never recolored.
        tvTabHome.setTextColor(index == 0 ? selectColor : 0xFF999999);
        tvTabMine.setTextColor(index == 1 ? selectColor : 0xFF999999);
    }

    /**
     * 定位
     */
    public void startLocation() {
        // Null until it is created elsewhere, and location is then skipped silently.
        if (MyApplication.locationTXService == null)
            return;
        MyApplication.locationTXService.start(new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (error == TencentLocation.ERROR_OK) {
                    Log.i("location", location.getLatitude() + "," + location.getLongitude());
                }
                // Unregisters after the first callback, on success or error, so each call yields a
                // single fix.
                MyApplication.locationTXService.unregisterListener();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
    }

    /**
     * 凭证过期：清除登录信息，强制重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object event) {
        // Acts only while a token is cached. With no token the event is ignored.
        if (event instanceof MessageEvent && Constants.EC_LOGINOUT.equals(((MessageEvent) event).getTag())
                && CacheUtils.getToken() != null) {
            CacheUtils.clear();
            toast(String.valueOf(((MessageEvent) event).getMessage()));
            Bundle bundle = new Bundle();
            // Tells LoginActivity it was opened because the login expired.
            bundle.putBoolean(Constants.EC_LOGINOUT, true);
            launchActivity(LoginActivity.class, bundle);
        }
    }
}
