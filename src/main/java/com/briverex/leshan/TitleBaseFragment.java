package com.briverex.leshan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briverex.leshan.base.CubeFragment;

/**
 * 带标题栏的 Fragment
 */
public abstract class TitleBaseFragment extends CubeFragment {

    /**
     * Set in onAttach. A host that is not a BaseActivity throws ClassCastException there.
     */
    protected BaseActivity mActivity;
    private View mTitleHeaderBar;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initListener(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike TitleBaseActivity, the bar is not hidden here and keeps the layout's visibility.
        View view = inflater.inflate(R.layout.layout_title_base, container, false);
        mTitleHeaderBar = view.findViewById(R.id.relTitleInfo);
        view.findViewById(R.id.ivHeaderBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // Content is attached before initViews, so subclasses can find their views in the passed
        // view.
        inflater.inflate(getLayoutId(), view.findViewById(R.id.flTitleContent), true);
        // Runs inside onCreateView, where getView() is still null, so use the view argument.
        initViews(view);
        initListener(view);
        return view;
    }

    /**
     * Null until onCreateView.
     */
    public View getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    public void showTitleHeaderBar(boolean show) {
        mTitleHeaderBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBackView(boolean show) {
        mTitleHeaderBar.findViewById(R.id.ivHeaderBack).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏右侧布局
     */
    public View loadRightLayout(int resId) {
        ViewGroup llHeaderRight = mTitleHeaderBar.findViewById(R.id.llHeaderRight);
        // Replaces any earlier right layout, so only one is shown.
        View rightLayout = LayoutInflater.from(getActivity()).inflate(resId, llHeaderRight, false);
        llHeaderRight.removeAllViews();
        llHeaderRight.addView(rightLayout);
        return rightLayout;
    }

    public void launchActivity(Class<?> activity, Bundle bundle) {
        // Needs an attached host, because getActivity() is null otherwise.
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityByCode(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
