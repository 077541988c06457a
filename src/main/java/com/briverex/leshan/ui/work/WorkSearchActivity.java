/*
 * Searches work items by free text and shows matches in the same expandable two-level list as
 * WorkListActivity. The starting query comes from the searchKey extra. Later queries come from
 * each text change or search action in etSearch, and every new query restarts at page one.
 * Requests send the cached area code, the query, the page counter and the page size to the content
 * page endpoint. The isSearch flag decides whether a loading dialog is shown during the request.
 */
package com.briverex.leshan.ui.work;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import com.briverex.leshan.view.EditTextWithDel;
import com.briverex.leshan.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class WorkSearchActivity extends TitleBaseActivity {

    private RecyclerView recyclerView;
    private WorkListAdapter mWorkListAdapter;
    private PtrClassicRefreshLayout ptrFrame;

    /**
     * Holds the current query text, sent as content; it is replaced on each non-empty edit or
     * search action.
     */
    private String searchKey = "";

    private EditTextWithDel etSearch;

    /**
     * True for pull-to-refresh and load-more requests, which show the loading dialog. False for
     * typed queries, so typing does not raise a dialog on each keystroke.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_search);
        initViews();
        initListener();
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("搜索办事");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        // Created empty; the first page request in onCreate supplies its rows.
        mWorkListAdapter = new WorkListAdapter(null);
        recyclerView.setAdapter(mWorkListAdapter);
        etSearch = findViewById(R.id.etSearch);
        searchKey = getIntent().getExtras().getString("searchKey");
        // Setting the text here, before initListener adds the TextWatcher, does not trigger a
        // query; onCreate requests the first page explicitly instead.
        etSearch.setText(searchKey);
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isSearch = true;
                queryFirstPage();
            }
        });
        mWorkListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryNextPage();
            }
        }, recyclerView);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
                    closeInput();
                    // A search action reruns the query from page one with the dialog suppressed.
                    // Because each edit already queries, it usually sends the same key that the
                    // last edit sent.
                    isSearch = false;
                    searchKey = v.getText().toString();
                    queryFirstPage();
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
                // Clearing the box only hides the keyboard and keeps the previous key and results.
                // Any non-empty change queries page one at once, so there is one request per edit.
                if (TextUtils.isEmpty(s)) {
                    closeInput();
                } else {
                    isSearch = false;
                    searchKey = s.toString();
                    queryFirstPage();
                }
            }
        });
    }

    public void queryFirstPage() {
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Load-more always shows the dialog and advances the page, for example from 1 to 2 after
        // the first page.
        isSearch = true;
        currentPage++;
        loadData();
    }

    private void loadData() {
        JsonObject object = new JsonObject();
        object.addProperty("areaCode", CacheUtils.getParentCode().getCode());
        object.addProperty("content", searchKey);
        object.addProperty("page", currentPage);
        object.addProperty("size", Constants.pageSize);
        if (isSearch) showLoading();
        HttpManager.post(HttpApi.createContentPage)
                .upJson(object)
                .execute(new SimpleCallBack<WorkListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        loadError(ptrFrame,mWorkListAdapter,e);
                    }

                    @Override
                    public void onSuccess(WorkListBean workListBean) {
                        dismissLoading();
                        loadMore(ptrFrame,recyclerView,mWorkListAdapter,generateData(workListBean.getList()));
                    }
                });
    }

    /**
     * Uses the same conversion as WorkListActivity: one Level0Item per top-level bean, holding one
     * Level1Item per child, with only the parents in the returned list.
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
