/*
 * Shows all service categories in two linked lists: names on the left and blocks of services on
 * the right, both filled from the same list, so index i means the same category in each. Tapping a
 * left row scrolls the right list to that index, and scrolling the right list selects the left row
 * that matches its first visible item. loadData fetches the categories and switches between the
 * loading, error and content views. toSearch runs on each edit and on the search key, and fills a
 * list of suggestions. The listeners and callbacks all use views and adapters created in
 * initViews.
 */
package com.briverex.leshan.ui.service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.briverex.leshan.LazyBaseFragment;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.SearchServiceBean;
import com.briverex.leshan.bean.ServiceDataBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.view.EditTextWithDel;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * 全部服务
 */
public class ServiceFragment extends LazyBaseFragment {
    /**
     * recyclerViewTip holds the search suggestions; it is hidden whenever the field is cleared or
     * a search returns nothing.
     */
    private RecyclerView recyclerViewLeft, recyclerViewRight, recyclerViewTip;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    private LinearLayout llLoadingView, llErrorView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditTextWithDel etSearch;
    private ServiceTipAdapter mServiceTipAdapter;

    /**
     * Starts the category fetch; the loading view shown in initViews stays up until a callback of
     * loadData hides it.
     */
    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initViews(View view) {
        getTitleHeaderBar().setVisibility(View.GONE);
        showBackView(false);
        recyclerViewLeft = view.findViewById(R.id.recyclerViewLeft);
        recyclerViewRight = view.findViewById(R.id.recyclerViewRight);

        mLeftAdapter = new LeftAdapter(recyclerViewLeft);
        recyclerViewLeft.setAdapter(mLeftAdapter);

        mRightAdapter = new RightAdapter();
        recyclerViewRight.setAdapter(mRightAdapter);
        llLoadingView = view.findViewById(R.id.llLoadingView);
        llErrorView = view.findViewById(R.id.llErrorView);
        // Both state views are hidden, then the loading view is shown again below, so the screen
        // starts in the loading state with the error view hidden.
        llLoadingView.setVisibility(View.GONE);
        llErrorView.setVisibility(View.GONE);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        llLoadingView.setVisibility(View.VISIBLE);

        etSearch = view.findViewById(R.id.etSearch);
        recyclerViewTip = view.findViewById(R.id.recyclerViewTip);
        mServiceTipAdapter = new ServiceTipAdapter();
        recyclerViewTip.setAdapter(mServiceTipAdapter);
        onVisible();
    }

    @Override
    protected void initListener(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The lists share indices, so the tapped index is both the row to highlight and the
        // category to place at the top edge of the right list, with zero offset.
        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mLeftAdapter.setSelectedPosition(position);
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerViewRight.getLayoutManager();
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // Runs on every scroll step of the right list, so the left highlight follows the first
        // visible category.
        recyclerViewRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerViewRight.getLayoutManager();
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                // NO_POSITION comes back when no item is laid out, for example with an empty list,
                // so it is skipped rather than stored as the selection.
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    mLeftAdapter.setSelectedPosition(firstVisibleItemPosition);
                }
                // 0是允许刷新,-1是不允许刷新
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only at the top: the first child's top must be
                // non-negative and the list must be unable to scroll further up. An empty list
                // counts as top 0, so refresh stays possible when there is nothing to show.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0 && !recyclerView.canScrollVertically(-1));

            }
        });

        // Attached to each nested RightSmallAdapter, so adapter is the nested one and position
        // indexes its ListBean data, not the categories.
        mRightAdapter.setListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceDataBean.ListBean dataBean = (ServiceDataBean.ListBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, dataBean.getLink());
                // Reports the service's event name after its link opens; suggestion taps below use
                // the same pair of calls.
                HttpManager.clickRateAdd(dataBean.getEventName());
            }
        });

        mServiceTipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchServiceBean tipBean = (SearchServiceBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(mActivity, tipBean.getLink());
                HttpManager.clickRateAdd(tipBean.getEventName());
            }
        });

        // Tapping the error view retries; it stays visible under the loading view until the
        // callback either hides it or keeps it.
        llErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llLoadingView.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-empty text closes the keyboard and searches;
                // returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        mActivity.closeInput();
                        toSearch(v.getText().toString());
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text sends a new request, one per keystroke when typing;
                // clearing the field hides the suggestions without a search.
                if (TextUtils.isEmpty(s)) {
                    mActivity.closeInput();
                    recyclerViewTip.setVisibility(View.GONE);
                } else {
                    toSearch(s.toString());
                }
            }
        });
    }

    /**
     * Fetches the categories with CacheMode.FIRSTREMOTE under the endpoint's own cache key; both
     * callbacks stop the refresh spinner and hide the loading view.
     */
    public void loadData() {
        HttpParams params = new HttpParams();
        HttpManager.get(HttpApi.findListAndData).params(params).cacheKey(HttpApi.findListAndData).cacheMode(CacheMode.FIRSTREMOTE).cacheTime(-1).execute(new SimpleCallBack<List<ServiceDataBean>>() {
            @Override
            public void onError(ApiException e) {
                mSwipeRefreshLayout.setRefreshing(false);
                llLoadingView.setVisibility(View.GONE);
                // On failure the adapters keep whatever they showed before, and the error view is
                // shown.
                llErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<ServiceDataBean> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                llLoadingView.setVisibility(View.GONE);
                llErrorView.setVisibility(View.GONE);
                // The same list instance goes to both adapters, which keeps left and right indices
                // aligned.
                mLeftAdapter.setNewData(response);
                mRightAdapter.setNewData(response);

                // An argument such as "type=Food" preselects the category whose type name equals
                // the text after the first "="; with "a=b=c" only "b" is compared, and "a=" splits
                // to one element and is skipped.
                String findName = getArguments().getString("params");
                if (!TextUtils.isEmpty(findName) && findName.contains("=")) {
                    String[] split = findName.split("=");
                    if (split.length > 1) {
                        // Only the first category with a matching name is selected; if nothing
                        // matches, the default selection of row 0 remains.
                        for (int i = 0; i < response.size(); i++) {
                            if (split[1].equals(response.get(i).getTypeName())) {
                                mLeftAdapter.setSelectedPosition(i);
                                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerViewRight.getLayoutManager();
                                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the key together with the code of the cached parent area; failures are ignored, so the
     * suggestion list stays as it was.
     */
    public void toSearch(String keyStr) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("searchKey", keyStr);
        jsonObject.addProperty("areaCode", CacheUtils.getParentCode().getCode());
        HttpManager.post(HttpApi.searchPublicService).upJson(jsonObject).execute(new SimpleCallBack<List<SearchServiceBean>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<SearchServiceBean> response) {
                // A reply can arrive after the text has changed; a reply whose key no longer
                // equals the field's text is dropped, so an older result cannot overwrite a newer
                // one.
                if (!keyStr.equals(etSearch.getText().toString()))
                    return;
                // An empty result hides the suggestion list but still replaces its data.
                recyclerViewTip.setVisibility(response.size() > 0 ? View.VISIBLE : View.GONE);
                mServiceTipAdapter.setNewData(response);
            }
        });
    }
}
