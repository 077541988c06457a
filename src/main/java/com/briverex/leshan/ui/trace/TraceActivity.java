/*
 * Shows the member's track records as a paged list with pull-to-refresh, and tapping a row opens
 * that record's URL in a web page. onCreate builds the views, then attaches the listeners, then
 * requests page one. Pulling down restarts at page one, and reaching the end of the list asks for
 * the next page. Both paths set the shared currentPage counter and call loadData. loadData posts
 * the page number with the fixed page size, then hands the returned records, or the error, to the
 * inherited loadMore or loadError helper along with the refresh layout, list and adapter.
 */
package com.briverex.leshan.ui.trace;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.TraceBean;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TraceActivity extends TitleBaseActivity {
    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private TraceAdapter mTraceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);

        // initViews must run before initListener, because the listeners are attached to ptrFrame
        // and mTraceAdapter, which stay null until initViews assigns them.
        initViews();
        initListener();

        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("我的足迹");

        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);

        mTraceAdapter = new TraceAdapter();
        recyclerView.setAdapter(mTraceAdapter);
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the default pull-down check allows it, which is
                // when the list content can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        // The RecyclerView is passed in so the adapter knows which list its load-more handling is
        // bound to.
        mTraceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryNextPage();
            }
        }, recyclerView);

        mTraceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the row at the tapped position, cast to the record type this
                // adapter holds; that record's url is opened through the shared web page helper.
                TraceBean.RecordsBean bean= (TraceBean.RecordsBean)adapter.getItem(position);
                JumpHelper.jumpCommWeb(TraceActivity.this,bean.getUrl());
            }
        });
    }

    public void queryFirstPage() {
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Pages start at 1, so after the first load the next calls ask for page 2, then 3, and so
        // on; the counter moves forward before the request is sent.
        currentPage = currentPage + 1;
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // "current" is the 1-based page number and "size" is the number of rows per page; both go
        // in a JSON body through upJson.
        params.put("current", currentPage);
        params.put("size", Constants.pageSize);

        HttpManager.post(HttpApi.memberTrack)
                .upJson(params)
                .execute(new ProgressDialogCallBack<TraceBean>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first, and only then does
                        // loadError update the refresh layout and the adapter.
                        super.onError(e);
                        loadError(ptrFrame, mTraceAdapter, e);
                    }

                    @Override
                    public void onSuccess(TraceBean tBean) {
                        loadMore(ptrFrame, recyclerView, mTraceAdapter, tBean.getRecords());
                    }
                });
    }
}
