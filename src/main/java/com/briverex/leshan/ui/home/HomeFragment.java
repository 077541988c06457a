package com.briverex.leshan.ui.home;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseFragment;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.bean.WeatherBean;
import com.briverex.leshan.loader.GlideBannerImageLoader;
import com.briverex.leshan.loader.GlideLoadr;
import com.briverex.leshan.ui.area.AreaCodeActivity;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.message.MessageActivity;
import com.briverex.leshan.ui.search.SearchActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.ItemDecoration;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.utils.PermissionUtils;
import com.briverex.leshan.view.LinePagerIndicator;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class HomeFragment extends TitleBaseFragment implements View.OnClickListener {
    private View homeViewHeader;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener listener;// 下拉刷新触发
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewTopTab;
    private RecyclerView recyclerViewPlateService;
    private RecyclerView recyclerViewMiddleService;
    private RecyclerView recyclerViewNews;
    private RecyclerView recyclerViewBroadcast;
    private RecyclerView recyclerViewZhiBo;
    private RecyclerView recyclerViewShenghuo;
    private RecyclerView recyclerViewShiXun;
    private RecyclerView recyclerViewYouLeShan;
    //乐视看-广播
    private BroadcastAdapter mBroadcastAdapter;
    //乐视看-直播
    private ZhiBoAdapter mZhiBoAdapter;
    //乐生活
    private LeShengHuoAdapter mLeShengHuoAdapter;
    //乐视讯
    private ShiXunAdapter mShiXunAdapter;
    //游乐山
    private YouLeShanAdapter mYouLeShanAdapter;
    private TopTabAdapter mTopTabAdapter;
    private PlateServiceAdapter mPlateServiceAdapter;
    private MiddleServiceAdapter mMiddleServiceAdapter;
    private HomeNewsAdapter mHomeNewsAdapter;
    private TextView tvMore;
    private HomeAdapter mHomeAdapter;
    private int distanceY = 0;
    private SkinCompatLinearLayout llHeader;
    private TextView tvTitle;
    private TextView tvArea, tvDes;
    private LinearLayout llLoadingView, llErrorView;//加载
    //广告栏
    private Banner banner;
    private List<String> bannerList = new ArrayList<>();
    private List<IndexData.BannerListBean> bannerListBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private TextView tvWeather;

    @Override
    protected void initViews(View view) {
        getTitleHeaderBar().setVisibility(View.GONE);
        homeViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_view_header, null);
        llTopBg = homeViewHeader.findViewById(R.id.llTopBg);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        mHomeAdapter = new HomeAdapter();
        mHomeAdapter.addHeaderView(homeViewHeader);
        recyclerView.setAdapter(mHomeAdapter);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setPadding(PtrLocalDisplay.dp2px(10), ImmersionBar.getStatusBarHeight(this) + 10, PtrLocalDisplay.dp2px(10), PtrLocalDisplay.dp2px(10));

        llHeader = view.findViewById(R.id.llHeader);
        llHeader.setPadding(PtrLocalDisplay.dp2px(10), ImmersionBar.getStatusBarHeight(this) + 10, PtrLocalDisplay.dp2px(10), PtrLocalDisplay.dp2px(10));
        tvArea = view.findViewById(R.id.tvArea);
        tvWeather = view.findViewById(R.id.tvWeather);

        llLoadingView = view.findViewById(R.id.llLoadingView);
        llErrorView = view.findViewById(R.id.llErrorView);
        llLoadingView.setVisibility(View.GONE);
        llErrorView.setVisibility(View.GONE);

        llArea = view.findViewById(R.id.llArea);
        viewRead = view.findViewById(R.id.viewRead);

        recyclerViewTopTab = homeViewHeader.findViewById(R.id.recyclerViewTopTab);
        mTopTabAdapter = new TopTabAdapter();
        recyclerViewTopTab.setAdapter(mTopTabAdapter);

        //乐视看新连新
        ivPic = homeViewHeader.findViewById(R.id.ivPic);
        ivBom01 = homeViewHeader.findViewById(R.id.ivBom01);
        tvBom01 = homeViewHeader.findViewById(R.id.tvBom01);
        ivBom02 = homeViewHeader.findViewById(R.id.ivBom02);
        tvBom02 = homeViewHeader.findViewById(R.id.tvBom02);

        llPic = homeViewHeader.findViewById(R.id.llPic);
        llBom01 = homeViewHeader.findViewById(R.id.llBom01);
        llBom02 = homeViewHeader.findViewById(R.id.llBom02);
        //广告栏
        banner = homeViewHeader.findViewById(R.id.banner);
        //广播播报
        viewFlipper = homeViewHeader.findViewById(R.id.viewFlipper);

        recyclerViewPlateService = homeViewHeader.findViewById(R.id.recyclerViewPlateService);
        mPlateServiceAdapter = new PlateServiceAdapter();
        recyclerViewPlateService.setAdapter(mPlateServiceAdapter);
        recyclerViewMiddleService = homeViewHeader.findViewById(R.id.recyclerViewMiddleService);
        mMiddleServiceAdapter = new MiddleServiceAdapter();
        recyclerViewMiddleService.setAdapter(mMiddleServiceAdapter);

        setBannerView();

        magicIndicator = homeViewHeader.findViewById(R.id.magicIndicator);

        recyclerViewNews = homeViewHeader.findViewById(R.id.recyclerViewNews);

        mHomeNewsAdapter = new HomeNewsAdapter();
        recyclerViewNews.setAdapter(mHomeNewsAdapter);

        tvMore = homeViewHeader.findViewById(R.id.tvMore);
        tvDes = homeViewHeader.findViewById(R.id.tvDes);

        recyclerViewBroadcast = homeViewHeader.findViewById(R.id.recyclerViewBroadcast);
        mBroadcastAdapter = new BroadcastAdapter(null);
        recyclerViewBroadcast.setAdapter(mBroadcastAdapter);

        recyclerViewZhiBo = homeViewHeader.findViewById(R.id.recyclerViewZhiBo);
        mZhiBoAdapter = new ZhiBoAdapter();
        recyclerViewZhiBo.setAdapter(mZhiBoAdapter);

        recyclerViewShenghuo = homeViewHeader.findViewById(R.id.recyclerViewShenghuo);
        recyclerViewShiXun = homeViewHeader.findViewById(R.id.recyclerViewShiXun);
        recyclerViewYouLeShan = homeViewHeader.findViewById(R.id.recyclerViewYouLeShan);
        recyclerViewShenghuo.addItemDecoration(new ItemDecoration(PtrLocalDisplay.dp2px(10), 2));
        recyclerViewShiXun.addItemDecoration(new ItemDecoration(PtrLocalDisplay.dp2px(10), 2));
        recyclerViewYouLeShan.addItemDecoration(new ItemDecoration(PtrLocalDisplay.dp2px(10), 2));
        mLeShengHuoAdapter = new LeShengHuoAdapter();
        mShiXunAdapter = new ShiXunAdapter();
        mYouLeShanAdapter = new YouLeShanAdapter();

        recyclerViewShenghuo.setAdapter(mLeShengHuoAdapter);
        recyclerViewShiXun.setAdapter(mShiXunAdapter);
        recyclerViewYouLeShan.setAdapter(mYouLeShanAdapter);

        jumpWebSite();

        loadData(false);
    }

    private ImageView ivPic, ivBom01, ivBom02;//新连心
    private TextView tvBom01, tvBom02;
    private LinearLayout llPic, llBom01, llBom02, llTopBg, llArea;
    private IndexData indexData;

    @Override
    protected void initListener(View view) {
        listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        };
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 获取第一条item离顶部距离
                int firstPosition = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(firstPosition >= 0 && !recyclerView.canScrollVertically(-1));

                distanceY += dy;
                if (distanceY > PtrLocalDisplay.dp2px(20)) {
                    llHeader.setBackgroundColor(SkinCompatResources.getColor(mActivity, R.color.home_header_color));
                    llHeader.setAlpha(distanceY * 1.0f / PtrLocalDisplay.dp2px(100));
                } else {
                    llHeader.setAlpha(1);
                    llHeader.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        mTopTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.HeadServiceItemListBean bean = (IndexData.HeadServiceItemListBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getLink());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        llPic.setOnClickListener(this);
        llBom01.setOnClickListener(this);
        llBom02.setOnClickListener(this);
        mPlateServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.ServicePlateBean bean = (IndexData.ServicePlateBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getLink());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mMiddleServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.MiddleServiceItemListBean bean = (IndexData.MiddleServiceItemListBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getLink());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mHomeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.NewsColumnListBean.DataBean bean = (IndexData.NewsColumnListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mBroadcastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.LeBoBaoListBean.DataBean bean = (IndexData.LeBoBaoListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mZhiBoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.LeZhiBoListBean.DataBean bean = (IndexData.LeZhiBoListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        llErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
        tvMore.setOnClickListener(this);
        homeViewHeader.findViewById(R.id.llLeBoBao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.getLe_bo_bao_list() != null) {
                    JumpHelper.jumpCommWeb(mActivity, indexData.getLe_bo_bao_list().getUrl());
                    HttpManager.clickRateAdd(indexData.getLe_bo_bao_list().getEventName());
                }
            }
        });
        homeViewHeader.findViewById(R.id.llLeZhiBo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.getLe_zhi_bo_list() != null) {
                    JumpHelper.jumpCommWeb(mActivity, indexData.getLe_zhi_bo_list().getUrl());
                    HttpManager.clickRateAdd(indexData.getLe_zhi_bo_list().getEventName());
                }
            }
        });
        homeViewHeader.findViewById(R.id.llLeLife).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.getLe_sheng_huo_list() != null) {
                    JumpHelper.jumpCommWeb(mActivity, indexData.getLe_sheng_huo_list().getUrl());
                    HttpManager.clickRateAdd(indexData.getLe_sheng_huo_list().getEventName());
                }
            }
        });
        homeViewHeader.findViewById(R.id.llLeShiXun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.getLe_shi_xun_list() != null) {
                    JumpHelper.jumpCommWeb(mActivity, indexData.getLe_shi_xun_list().getUrl());
                    HttpManager.clickRateAdd(indexData.getLe_shi_xun_list().getEventName());
                }
            }
        });
        homeViewHeader.findViewById(R.id.llYouLeShan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.getYou_le_shan_list() != null) {
                    JumpHelper.jumpCommWeb(mActivity, indexData.getYou_le_shan_list().getUrl());
                    HttpManager.clickRateAdd(indexData.getYou_le_shan_list().getEventName());
                }
            }
        });
        mLeShengHuoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.LeShengHuoListBean.DataBean bean = (IndexData.LeShengHuoListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mShiXunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.LeShiXunListBean.DataBean bean = (IndexData.LeShiXunListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        mYouLeShanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexData.YouLeShanListBean.DataBean bean = (IndexData.YouLeShanListBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
                HttpManager.clickRateAdd(bean.getEventName());
            }
        });
        view.findViewById(R.id.inSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SearchActivity.class, null);
            }
        });
        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPermission();
            }
        });
        view.findViewById(R.id.ivMessges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUtils.isLogin()) {
                    launchActivity(MessageActivity.class, null);
                } else {
                    launchActivity(LoginActivity.class, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        if (v.getTag() instanceof IndexData.NewsColumnListBean) {
            IndexData.NewsColumnListBean bean = (IndexData.NewsColumnListBean) v.getTag();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(bean.getInjectJs()) && bean.getInjectJs().equals("true")) {
                bundle.putString("jsContent", bean.getJsContent());
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl(), bundle);
            } else {
                JumpHelper.jumpCommWeb(mActivity, bean.getUrl());
            }
            HttpManager.clickRateAdd(bean.getEventName());
        } else if (v.getTag() instanceof IndexData.XinLianXinListBean) {
            IndexData.XinLianXinListBean bean = (IndexData.XinLianXinListBean) v.getTag();
            Log.e("111-->", bean.getLink());
            JumpHelper.jumpCommWeb(mActivity, bean.getLink());
            HttpManager.clickRateAdd(bean.getEventName());
        }
    }

    private void sendPermission() {
        PermissionUtils.easyPermission("位置信息",
                getResources().getString(R.string.permission_01), new PermissionUtils.onPermissionsAccess() {
                    @Override
                    public void permissionsAccess(int requestCode) {
                        ((MainActivity) mActivity).startLocation();
                        launchActivityByCode(AreaCodeActivity.class, null, Constants.CALLBACK_RESULT);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private TextView viewRead;

    @Override
    public void onResume() {
        super.onResume();
        getWeather(TextUtils.isEmpty(CacheUtils.getParentCode().getName()) ? "乐山市" : CacheUtils.getParentCode().getName());
        tvArea.setText(CacheUtils.getParentCode().getName());
        if (CacheUtils.isLogin()) {
            getUnreadNumber();
        }
    }

    public void setBannerView() {
        //设置图片集合
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.default_image);
        //设置banner样式
        banner.setImages(images)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setIndicatorGravity(BannerConfig.CENTER)
                .setDelayTime(5000)
                .setImageLoader(new GlideBannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (bannerListBeans == null || bannerListBeans.size() == 0 || TextUtils.isEmpty(bannerListBeans.get(position).getJumpLink()))
                            return;
                        JumpHelper.jumpCommWeb(mActivity, bannerListBeans.get(position).getJumpLink());
                        HttpManager.clickRateAdd(bannerListBeans.get(position).getEventName());
                    }
                })
                .start();
    }


    public void loadData(final boolean isRefresh) {
        if (!isRefresh) {
            llLoadingView.setVisibility(View.VISIBLE);
            llErrorView.setVisibility(View.GONE);
        }
        HttpManager.get(HttpApi.indexData).cacheKey(HttpApi.indexData)
                .cacheMode(CacheMode.CACHEANDREMOTE)//先缓存后网络
                .cacheTime(-1)
                .execute(new SimpleCallBack<com.briverex.leshan.bean.IndexData>() {
                    @Override
                    public void onError(ApiException e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            llLoadingView.setVisibility(View.GONE);
                            llErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(com.briverex.leshan.bean.IndexData bean) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        llLoadingView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        setHanldData(bean);
                        CacheUtils.saveAbusZbxt(bean.getFooter_data().getOrganizer());
                        if (!TextUtils.isEmpty(bean.getNationalDay())) {
                            isThems("1".equals(bean.getNationalDay()));
                        }
                    }

                });
    }

    public void getUnreadNumber() {
        HttpManager.get(HttpApi.getUnreadNumber)
                .execute(new SimpleCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Integer bean) {
                        viewRead.setText(bean >= 99 ? "99+" : bean + "");
                        viewRead.setVisibility(bean > 0 ? View.VISIBLE : View.GONE);
                    }

                });
    }

    public void setHanldData(IndexData indexData) {
        this.indexData = indexData;
        initXinlink(indexData.getXin_lian_xin_list());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, Math.max(1, indexData.getHead_service_item_list().size()));
        recyclerViewTopTab.setLayoutManager(gridLayoutManager);
        mTopTabAdapter.setNewData(indexData.getHead_service_item_list());
        initBanner(indexData.getBanner_list());
        mPlateServiceAdapter.setNewData(indexData.getService_plate());
        mMiddleServiceAdapter.setNewData(indexData.getMiddle_service_item_list());
        initViewFlipper(indexData.getYi_qing_bo_bao_list());
        initNewsColumn(indexData.getNews_column_list());
        if (indexData.getLe_bo_bao_list() != null) {
            mBroadcastAdapter.setNewData(indexData.getLe_bo_bao_list().getData());
        }
        if (indexData.getLe_zhi_bo_list() != null) {
            mZhiBoAdapter.setNewData(indexData.getLe_zhi_bo_list().getData());
        }
        if (indexData.getLe_sheng_huo_list() != null) {
            mLeShengHuoAdapter.setNewData(indexData.getLe_sheng_huo_list().getData());
        }
        if (indexData.getLe_shi_xun_list() != null) {
            mShiXunAdapter.setNewData(indexData.getLe_shi_xun_list().getData());
        }
        if (indexData.getYou_le_shan_list() != null) {
            mYouLeShanAdapter.setNewData(indexData.getYou_le_shan_list().getData());
        }
    }

    public void initXinlink(List<IndexData.XinLianXinListBean> beanList) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        switch (beanList.size()) {
            case 1:
                llPic.setTag(beanList.get(0));
                GlideLoadr.loader(mActivity, beanList.get(0).getIconLink(), ivPic);
                break;
            case 2:
                llPic.setTag(beanList.get(0));
                GlideLoadr.loader(mActivity, beanList.get(0).getIconLink(), ivPic);
                llBom01.setTag(beanList.get(1));
                GlideLoadr.loader(mActivity, beanList.get(1).getIconLink(), ivBom01);
                tvBom01.setText(beanList.get(1).getServiceName());
                break;
            case 3:
                llPic.setTag(beanList.get(0));
                GlideLoadr.loaderZoomOutImg(mActivity, beanList.get(0).getIconLink(), ivPic);
                llBom01.setTag(beanList.get(1));
                GlideLoadr.loader(mActivity, beanList.get(1).getIconLink(), ivBom01);
                tvBom01.setText(beanList.get(1).getServiceName());
                llBom02.setTag(beanList.get(2));
                GlideLoadr.loader(mActivity, beanList.get(2).getIconLink(), ivBom02);
                tvBom02.setText(beanList.get(2).getServiceName());
                break;
        }
    }

    private MagicIndicator magicIndicator;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    public void initNewsColumn(final List<IndexData.NewsColumnListBean> beanList) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        initIndicator(beanList);
        tvMore.setTag(beanList.get(0));
        tvDes.setVisibility("3".equals(beanList.get(0).getType()) || "4".equals(beanList.get(0).getType()) ? View.VISIBLE : View.GONE);
        mHomeNewsAdapter.setType(beanList.get(0).getType());
        mHomeNewsAdapter.setNewData(beanList.get(0).getData());
    }

    private void initIndicator(final List<IndexData.NewsColumnListBean> beanList) {
        mFragmentContainerHelper.handlePageSelected(0, false);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return beanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                pagerTitleView.setText(beanList.get(index).getName());
                pagerTitleView.setTextSize(18);
                if (index == 0)
                    pagerTitleView.setPadding(0, 0, PtrLocalDisplay.dp2px(10), 0);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        tvMore.setTag(beanList.get(index));
                        mHomeNewsAdapter.setType(beanList.get(index).getType());
                        mHomeNewsAdapter.setNewData(beanList.get(index).getData());
                        if ("3".equals(beanList.get(index).getType()) || "4".equals(beanList.get(index).getType())) {
                            tvDes.setVisibility(View.VISIBLE);
                        } else {
                            tvDes.setVisibility(View.GONE);
                        }
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#40AE89"));
                indicator.setLineHeight(PtrLocalDisplay.dp2px(3));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    private ViewFlipper viewFlipper;

    private void initBanner(List<IndexData.BannerListBean> bannerListBeans) {
        if (bannerListBeans == null)
            return;
        this.bannerListBeans = bannerListBeans;
        bannerList.clear();
        for (IndexData.BannerListBean bean : bannerListBeans) {
            bannerList.add(bean.getLink());
        }
        banner.update(bannerList);
    }

    private void initViewFlipper(List<IndexData.YiQingBoBaoListBean> viewFlipperListBeans) {
        if (viewFlipperListBeans == null)
            return;
        View view;
        viewFlipper.clearDisappearingChildren();
        viewFlipper.removeAllViews();
        for (int i = 0; i < viewFlipperListBeans.size(); i++) {
            view = View.inflate(getActivity(), R.layout.layout_home_ad_item, null);
            view.findViewById(R.id.tvAdTitleTop).setTag(viewFlipperListBeans.get(i).getUrl());
            ((TextView) view.findViewById(R.id.tvAdTitleTop)).setText(viewFlipperListBeans.get(i).getTitle());
            view.findViewById(R.id.tvAdTitleTop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        JumpHelper.jumpCommWeb(mActivity, v.getTag().toString());
                    }
                }
            });
            viewFlipper.addView(view);
        }
    }

    public void getWeather(String county) {
        HttpParams params = new HttpParams();
        params.put("source", "pc");
        params.put("weather_type", "observe");
        params.put("province", "四川省");
        params.put("city", "乐山市");
        if (!county.equals("乐山市"))
            params.put("county", county);
        HttpManager.get(HttpApi.getWeather)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String temWeather) {
                        try {
                            WeatherBean bean = new Gson().fromJson(temWeather, WeatherBean.class);
                            if (bean.getStatus() == 200) {
                                tvWeather.setText(bean.getData().getObserve().getDegree() + "°C  " + bean.getData().getObserve().getWeather_short());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void onRefresh() {
        GridLayoutManager verticalLinearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        verticalLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        listener.onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void isThems(boolean isNationalDay) {
        if (isNationalDay) {
            llTopBg.setBackgroundResource(R.mipmap.res_home_top_bg);
            llBom01.setBackgroundResource(R.drawable.shape_view_6_01);
            llBom02.setBackgroundResource(R.drawable.shape_view_6_01);
        } else {
            llTopBg.setBackgroundResource(R.mipmap.res_home_top_bg_01);
            llBom01.setBackgroundResource(R.drawable.shape_view_6);
            llBom02.setBackgroundResource(R.drawable.shape_view_6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CALLBACK_RESULT && resultCode == Activity.RESULT_OK) {
            jumpWebSite();
        }
    }

    private void jumpWebSite() {
        if (!TextUtils.isEmpty(CacheUtils.getParentCode().getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isWebSite", true);
            JumpHelper.jumpCommWeb(mActivity, CacheUtils.getParentCode().getUrl(), bundle);
        }
    }

}
