/*
 * Hosts a three-tab pager. The first tab is a ServiceFragment that receives the launching intent's
 * params extra. The other two are WorkFragments that differ only by their nodeCode argument. Tabs
 * and titles are paired by index, so fragments and mTitles must keep the same length and order.
 * Tapping the area label opens AreaCodeActivity for a result. onResume redraws the label from the
 * cached parent code, and an OK result makes any visible ServiceFragment reload its data.
 */
package com.briverex.leshan.ui.easy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.ui.area.AreaCodeActivity;
import com.briverex.leshan.ui.service.ServiceFragment;
import com.briverex.leshan.ui.work.WorkFragment;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;

import java.util.ArrayList;

public class EasyToDoActivity extends TitleBaseActivity {

    
    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;
    private RelativeLayout relTitleInfo;
    private TextView tvAreaCode;
    
    /**
     * The adapter's getPageTitle and the tab layout both index into this array, and initFragments
     * builds one fragment per entry.
     */
    private String[] mTitles = {"公共服务", "个人办事", "法人办事"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults to an empty string so the first tab's argument is never null when the intent
     * carries no params extra.
     */
    private String params = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_to_do);
        // Each level is checked because the activity may be started without extras or without this
        // key; in that case the empty default is kept.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("params") != null) {
                params = getIntent().getExtras().getString("params");
            }
        }
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        relTitleInfo = findViewById(R.id.relTitleInfo);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        relTitleInfo.setBackgroundResource(android.R.color.transparent);
        initFragments();
    }

    @Override
    protected void initListener() {
        // The adapter hands out the prebuilt list instances rather than creating fragments.
        // initFragments must therefore run before this, which onCreate ensures by calling
        // initViews first.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tabLayout.setViewPager(viewPager, mTitles);
        tvAreaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivityByCode(AreaCodeActivity.class, null, Constants.CALLBACK_RESULT);
            }
        });
    }

    public void initFragments() {
        // Clearing first keeps a repeated call from appending a second set of tabs.
        fragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            Bundle bundle = new Bundle();
            WorkFragment workFragment = new WorkFragment();
            ServiceFragment serviceFragment = new ServiceFragment();
            // Both fragment types are created on every pass, but only the one matching index i
            // gets the bundle and is added. For example, i = 1 adds a WorkFragment with nodeCode
            // 003.
            switch (i) {
                case 0:
                    bundle.putString("params", params);
                    serviceFragment.setArguments(bundle);
                    fragments.add(serviceFragment);
                    break;
                case 1:
                    bundle.putString("nodeCode", "003");
                    workFragment.setArguments(bundle);
                    fragments.add(workFragment);
                    break;
                case 2:
                    bundle.putString("nodeCode", "002");
                    workFragment.setArguments(bundle);
                    fragments.add(workFragment);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from AreaCodeActivity, so the label
        // shows whatever area is cached at that moment.
        tvAreaCode.setText(CacheUtils.getParentCode().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the area request counts; a cancelled pick leaves the fragments as
        // they are.
        if (resultCode == RESULT_OK && requestCode == Constants.CALLBACK_RESULT) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ServiceFragment) {
                    ServiceFragment serviceFragment = (ServiceFragment) fragment;
                    // ServiceFragments that are hidden or not attached are skipped, so only the
                    // one on screen reloads.
                    if (serviceFragment.isVisible()) {
                        serviceFragment.loadData();
                    }
                }
            }
        }
    }
}
