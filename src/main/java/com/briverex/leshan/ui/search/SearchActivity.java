/*
 * Search screen where pressing the keyboard's search action with non-empty text hides the keyboard
 * and posts the key to HttpApi.bySearchKey. The reply is a list of result groups shown by
 * SearchAdapter, each group holding its own nested list of items. Tapping a nested item opens its
 * URL and reports the click by its event name. Tapping a group's "more" control opens
 * MoreSearchActivity with the key and the group's type.
 */
package com.briverex.leshan.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.SearchBean;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class SearchActivity extends BaseActivity {


    private EditTextWithDel edSearch;

    private RecyclerView recyclerViewResult;
    private SearchAdapter mSearchAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        edSearch = findViewById(R.id.edSearch);
        recyclerViewResult = findViewById(R.id.recyclerViewResult);
        mSearchAdapter = new SearchAdapter();
        recyclerViewResult.setAdapter(mSearchAdapter);
    }

    @Override
    protected void initListener() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text is ignored, so no request is sent
                // for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        closeInput();
                        toSearch(v.getText().toString());
                    }
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // applies.
                return false;
            }
        });

        // This listener goes to the nested child adapters rather than to the group rows, which is
        // why the clicked item is a SearchBean.DataBean. It is set here before any search, so
        // every group bound later receives it.
        mSearchAdapter.setListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean.DataBean item = (SearchBean.DataBean) adapter.getData().get(position);
                JumpHelper.jumpCommWeb(SearchActivity.this, item.getUrl());
                HttpManager.clickRateAdd(item.getEventName());
            }
        });

        // Fires for the llMore view that SearchAdapter registers on each group row; the item at
        // this position is the whole SearchBean group.
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean item = (SearchBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The key is read from the field at click time, so it reflects any edits made
                // since the last search.
                bundle.putString("searchKey", edSearch.getText().toString());
                bundle.putString("type", item.getType());
                launchActivity(MoreSearchActivity.class, bundle);
            }
        });

    }

    public void toSearch(String searchKey) {
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("searchKey", searchKey);
        HttpManager.post(HttpApi.bySearchKey)
                .upJson(paramsObject)
                .execute(new ProgressDialogCallBack<List<SearchBean>>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<SearchBean> beans) {
                        // An empty reply sets the no-data view before the list is replaced, so the
                        // empty state shows the search-specific view.
                        if (beans.size() == 0) {
                            mSearchAdapter.setEmptyView(noDataSearchView(recyclerViewResult));
                        }
                        // setNewData replaces the previous results rather than appending to them.
                        mSearchAdapter.setNewData(beans);
                    }
                });
    }
}
