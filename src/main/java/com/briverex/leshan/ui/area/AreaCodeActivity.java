/*
 * Shows a list of areas fetched from the server and returns the one the user taps. The chosen
 * ParentCodeBean is saved through CacheUtils, and the activity finishes with RESULT_OK but no
 * data, so the caller reads the choice from the cache. The adapter is created in initViews before
 * initListener attaches the click handler. Swapping those calls in onCreate would dereference a
 * null adapter.
 */
package com.briverex.leshan.ui.area;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.ParentCodeBean;
import com.briverex.leshan.utils.CacheUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * 获取城市代码
 *
 */

public class AreaCodeActivity extends TitleBaseActivity {

    private RecyclerView recyclerView;
    private AreaCodeAdapter mAreaCodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("地区");
        recyclerView = findViewById(R.id.recyclerView);
        mAreaCodeAdapter = new AreaCodeAdapter();
        recyclerView.setAdapter(mAreaCodeAdapter);
        // Runs after the adapter is attached, so onSuccess always has an adapter to fill.
        findByParentCode();
    }

    @Override
    protected void initListener() {
        mAreaCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data list, which is the list set by the
                // last successful load.
                ParentCodeBean parentCodeBean = (ParentCodeBean) adapter.getData().get(position);
                // The selection must be saved before finishing, since the result intent carries no
                // data.
                CacheUtils.saveParentCode(parentCodeBean);
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     * 加载地区列表
     */
    public void findByParentCode(){
        // The base class's progressDialog is handed to the callback for the duration of the
        // request.
        HttpManager.get(HttpApi.findByParentCode).execute(new ProgressDialogCallBack<List<ParentCodeBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                // The superclass handler runs first, then the server's error message is shown as a
                // toast.
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<ParentCodeBean> s) {
                // setNewData replaces the whole list rather than appending.
                mAreaCodeAdapter.setNewData(s);
            }
        });
    }
}
