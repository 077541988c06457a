package com.briverex.leshan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：视图已创建且第一次可见时调用 lazyLoad()
 */
public abstract class LazyBaseFragment extends TitleBaseFragment {

    /**
     * isPrepared holds from onCreateView to onDestroyView. isLoaded keeps lazyLoad to once per
     * view.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the hint arrives before the view exists, onVisible does nothing.
            onVisible();
        }
    }

    protected void onVisible() {
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads again.
        isPrepared = false;
        isLoaded = false;
    }
}
