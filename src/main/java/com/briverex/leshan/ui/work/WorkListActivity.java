/*
 * Lists the work items of one category as an expandable two-level list with pull-to-refresh and
 * paging. The category title, id and approval object come from the intent extras set by
 * WorkFragment. Each load posts them to the content page endpoint along with the cached area code,
 * the page counter and the page size. Replies become Level0Item parents holding Level1Item
 * children, which are passed to the inherited loadMore, or the error goes to loadError on failure.
 */
package com.briverex.leshan.ui.work;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.Level0Item;
import com.briverex.leshan.bean.Level1Item;
import com.briverex.leshan.bean.WorkListBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class WorkListActivity extends TitleBaseActivity {

    private RecyclerView recyclerView;
    private WorkListAdapter mWorkListAdapter;
    private PtrClassicRefreshLayout ptrFrame;

    private ArrayList<MultiItemEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        // Order matters: initListener attaches handlers to the refresh layout and adapter that
        // initViews creates, and the first page is requested only after both exist.
        initViews();
        initListener();
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle(getIntent().getExtras().getString("title"));
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mWorkListAdapter = new WorkListAdapter(list);
        recyclerView.setAdapter(mWorkListAdapter);
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the library's default check says the content can
                // be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        mWorkListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryNextPage();
            }
        }, recyclerView);
    }

    public void queryFirstPage() {
        // Resets the inherited page counter to 1, so both pull-to-refresh and the initial load
        // fetch page one.
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Advances the counter before loading, so after the first page, each load-more request
        // asks for page 2, then 3, and so on.
        currentPage++;
        loadData();
    }

    private void loadData() {
        JsonObject object = new JsonObject();
        object.addProperty("areaCode", CacheUtils.getParentCode().getCode());
        object.addProperty("sortId", getIntent().getExtras().getString("sortId"));
        object.addProperty("appoveObject", getIntent().getExtras().getString("appoveObject"));
        // applyObject is always sent as 1, while sortId and appoveObject are copied from the
        // launching extras.
        object.addProperty("applyObject", 1);
        object.addProperty("page", currentPage);
        object.addProperty("size", Constants.pageSize);
        mWorkListAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.post(HttpApi.createContentPage)
                .upJson(object)
                .execute(new SimpleCallBack<WorkListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        loadError(ptrFrame, mWorkListAdapter, e);
                    }

                    @Override
                    public void onSuccess(WorkListBean workListBean) {
                        loadMore(ptrFrame,recyclerView,mWorkListAdapter,generateData(workListBean.getList()));
                    }
                });
    }

    /**
     * Builds the tree that the adapter expands: each top-level bean becomes one Level0Item and
     * each of its children a Level1Item sub-item, and only the parents go into the returned list.
     * For example, two beans with three children and one child give a list of two entities
     * carrying four sub-items.
     */
    private ArrayList<MultiItemEntity> generateData(List<WorkListBean.ListBean> workListBeans) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (WorkListBean.ListBean bean : workListBeans) {
            Level0Item lv0 = new Level0Item(bean);
            for (WorkListBean.ListBean.ChildrenListBean i : bean.getChildrenList()) {
                lv0.addSubItem(new Level1Item(i));
            }
            list.add(lv0);
        }

        return list;
    }
}
