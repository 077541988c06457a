/*
 * Paged list of search results for one category, opened with "searchKey" and "type" extras.
 * Opening the screen or pulling to refresh resets to page 1. Scrolling to the end of the list
 * requests the next page. Each request sends the key, the type, the page number held in the
 * inherited currentPage, and Constants.pageSize. Results and errors are passed to the base class
 * helpers loadMore and loadError, together with the refresh frame and the adapter. Tapping a row
 * opens that record's URL in the common web screen.
 */
package com.briverex.leshan.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.SearchMoreBean;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MoreSearchActivity extends TitleBaseActivity {


    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;

    private MoreSearchAdapter mMoreSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        initViews();
        initListener();
        // The first page is requested right away, so the list fills without any user action.
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("更多");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mMoreSearchAdapter = new MoreSearchAdapter();
        recyclerView.setAdapter(mMoreSearchAdapter);
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View header) {
                // A pull gesture starts a refresh only when the list content can be pulled down,
                // which normally means it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                queryFirstPage();
            }
        });
        // Passing recyclerView ties the load-more trigger to this list's scrolling.
        mMoreSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryNextPage();
            }
        }, recyclerView);
        mMoreSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are SearchMoreBean.RecordsBean, the element type of MoreSearchAdapter.
                SearchMoreBean.RecordsBean item = (SearchMoreBean.RecordsBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(MoreSearchActivity.this, item.getUrl());

            }
        });
    }

    /**
     * Resets currentPage to 1 before loading, so a refresh always starts over from the first page.
     */
    public void queryFirstPage() {
        currentPage = 1;
        loadData();
    }

    /**
     * Increments the page before the request: after the first page and two load-more triggers,
     * page 3 is requested.
     */
    public void queryNextPage() {
        currentPage++;
        loadData();
    }

    private void loadData() {
        JsonObject paramsObject = new JsonObject();
        // Both extras are read from the launching Intent on every request, so the key and type
        // stay the same across all pages.
        paramsObject.addProperty("searchKey", getIntent().getExtras().getString("searchKey"));
        paramsObject.addProperty("type", getIntent().getExtras().getString("type"));
        paramsObject.addProperty("current", currentPage);
        paramsObject.addProperty("size", Constants.pageSize);
        HttpManager.post(HttpApi.searchMore)
                .upJson(paramsObject)
                .execute(new ProgressDialogCallBack<SearchMoreBean>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On error, the base loadError helper receives the refresh frame and the
                        // adapter.
                        loadError(ptrFrame, mMoreSearchAdapter, e);
                    }

                    @Override
                    public void onSuccess(SearchMoreBean bean) {
                        // Only the records list of the response is passed on, and loadMore decides
                        // how to combine it with the rows already shown.
                        loadMore(ptrFrame, recyclerView, mMoreSearchAdapter, bean.getRecords());

                    }
                });
    }
}
