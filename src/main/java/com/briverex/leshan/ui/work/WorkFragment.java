/*
 * Shows the work categories for the node code passed in the fragment arguments and sends the user
 * on from there. When the fragment is first made visible, lazyLoad posts the node code to the
 * theme list endpoint and hands the returned categories to WorkClassifyAdapter. The adapter's
 * empty view is first a loading view, then either the data or an error view the user can tap to
 * retry. Tapping a category records the click with the fangwenliang endpoint and opens
 * WorkListActivity with that category's title, id and approval object. Submitting a search opens
 * WorkSearchActivity with the typed text.
 */
package com.briverex.leshan.ui.work;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.briverex.leshan.LazyBaseFragment;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.WorkClassifyBean;
import com.briverex.leshan.utils.ItemGridWorkDecoration;
import com.briverex.leshan.view.EditTextWithDel;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class WorkFragment extends LazyBaseFragment {

    private RecyclerView recyclerView;
    private WorkClassifyAdapter mWorkClassifyAdapter;
    private View errorView;
    private EditTextWithDel etSearch;

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected void initViews(View view) {
        getTitleHeaderBar().setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        mWorkClassifyAdapter = new WorkClassifyAdapter();
        // Only adds the spacing decoration when none is attached, so setting up the view again on
        // the same RecyclerView does not stack a second one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemGridWorkDecoration(3));
        }
        recyclerView.setAdapter(mWorkClassifyAdapter);
        etSearch = view.findViewById(R.id.etSearch);
        // The error view is built once here and reused as the empty view whenever a load fails;
        // its click listener in initListener retries the load.
        errorView = mActivity.errorView(recyclerView);
        onVisible();
    }

    @Override
    protected void initListener(final View view) {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mWorkClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             final WorkClassifyBean bean =(WorkClassifyBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getCategoryName());
                bundle.putString("sortId", bean.getId());
                // These keys match the extras that WorkListActivity reads. appoveObject is "1"
                // when the nodeCode argument equals "002" and "2" for any other code.
                bundle.putString("appoveObject", getArguments().getString("nodeCode").equals("002") ? "1" : "2");
                JsonObject object = new JsonObject();
                object.addProperty("categoryName",bean.getCategoryName());
                object.addProperty("eventName",bean.getClickEventName());
                object.addProperty("id",bean.getId());
                object.addProperty("parentCodeCode",bean.getParentCodeCode());
                System.out.println("----" + object.toString());
                // The click is recorded without waiting: the next screen opens right away, and a
                // failure is only printed.
                HttpManager.post(HttpApi.fangwenliang)
                        .upJson(object)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onSuccess(String s) {
                                System.out.println("成功" + s);

                            }
                        })
                ;
                launchActivity(WorkListActivity.class, bundle);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a search action with non-empty text opens WorkSearchActivity. Returning
                // false lets the editor's default handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
                    mActivity.closeInput();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchKey", v.getText().toString());
                    launchActivity(WorkSearchActivity.class, bundle);
                }
                return false;
            }
        });
    }

    public void loadData() {
        JsonObject object = new JsonObject();
        object.addProperty("nodeCode", getArguments().getString("nodeCode"));

        // The loading view stays as the empty view until a callback replaces it, with the error
        // view on failure or with the new rows from setNewData on success.
        mWorkClassifyAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.themeList)
                .upJson(object)
                .execute(new SimpleCallBack<List<WorkClassifyBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        mWorkClassifyAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(List<WorkClassifyBean> workClassifyBeans) {
                        mWorkClassifyAdapter.setNewData(workClassifyBeans);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }
}
