package com.briverex.leshan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.briverex.leshan.permission.XPermission;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.ThemeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the app's activities. onCreate here does not call initViews or initListener, so each
 * subclass calls them itself after setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 分页：当前页
     */
    protected int currentPage = 1;

    /**
     * Built lazily on first use and reused for the life of the activity. tvLoading is non-null
     * only once the dialog exists.
     */
    private Dialog loadingDialog;
    private TextView tvLoading;

    /**
     * 请求进度框（ProgressDialogCallBack 使用）
     */
    public IProgressDialog progressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            return getLoadingDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 灰色主题
        if (CacheUtils.getGrey()) {
            ThemeUtils.grayScale(this);
        }
    }

    protected abstract void initViews();

    protected abstract void initListener();

    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
            tvLoading = view.findViewById(R.id.tvLoading);
            loadingDialog = new AlertDialog.Builder(this).setView(view).create();
            // Tapping outside does not close it. The back key can still cancel it, since
            // cancelable is left at its default.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // This runs on every call, so the dialog is fetched or shown with any progress suffix from
        // setProgressDialog cleared.
        tvLoading.setText("加载中...");
        return loadingDialog;
    }

    public void showLoading() {
        Dialog dialog = getLoadingDialog();
        // Skips activities that are finishing, where adding a window can fail, and never shows an
        // already visible dialog a second time.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 下载进度
     */
    public void setProgressDialog(String progress) {
        // Progress reported before the dialog is first built is dropped.
        if (tvLoading != null) {
            tvLoading.setText("加载中..." + progress);
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void launchActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityByCode(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭软键盘
     */
    public void closeInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public String getApiUrl() {
        return EasyHttp.getBaseUrl();
    }

    public void eventBusRegister(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so calling this again is
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void eventBusUnregister(Object subscriber) {
        // Lets onDestroy unregister every activity, including ones that never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * EventBus 事件（MessageEvent），注册了的子类重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    /*********************** 列表状态页 ***********************/
    public View loadingView(RecyclerView recyclerView) {
        // The parent is passed only for layout params, and the adapter attaches the view. The
        // RecyclerView must already sit in a ViewGroup parent.
        return getLayoutInflater().inflate(R.layout.layout_loading_view, (ViewGroup) recyclerView.getParent(), false);
    }

    public View errorView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
    }

    public View noDataSearchView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.layout_no_data_view, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * 分页加载成功：第一页替换数据，之后追加；不足一页则没有更多
     */
    public void loadMore(PtrFrameLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter adapter, List list) {
        // Page 1 means a refresh, so the list replaces the old data.
        if (currentPage == 1) {
            adapter.setNewData(list);
            // Only the first page shows the no-data view. An empty later page just ends paging.
            if (list == null || list.size() == 0) {
                adapter.setEmptyView(noDataSearchView(recyclerView));
            }
        } else if (list != null) {
            adapter.addData(list);
        }
        // A page is the last when it holds fewer items than Constants.pageSize. With a size of 10,
        // 7 items end paging, while exactly 10 allow one more request.
        if (list == null || list.size() < Constants.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // Stops the pull-refresh header in every case, whether this was a refresh or a load-more.
        ptrFrame.refreshComplete();
    }

    /**
     * 分页加载失败：第一页没有数据时显示错误页（点击重新下拉刷新），之后的页可点击重试
     */
    public void loadError(final PtrFrameLayout ptrFrame, BaseQuickAdapter adapter, ApiException e) {
        toast(e.getMessage());
        // A failed later page rolls the counter back, so a retry from the footer asks for that
        // same page again.
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
        } else if (adapter.getData().size() == 0) {
            View view = getLayoutInflater().inflate(R.layout.layout_error_view, ptrFrame, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ptrFrame.autoRefresh();
                }
            });
            adapter.setEmptyView(view);
        }
        ptrFrame.refreshComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before destruction keeps its window from leaking.
        dismissLoading();
        eventBusUnregister(this);
        super.onDestroy();
    }
}
