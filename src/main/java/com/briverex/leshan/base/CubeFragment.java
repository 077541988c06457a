package com.briverex.leshan.base;

import android.support.v4.app.Fragment;

import com.briverex.leshan.base.lifecycle.IComponentContainer;
import com.briverex.leshan.base.lifecycle.LifeCycleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 基类：把生命周期事件交给其 LifeCycleComponent
 */
public abstract class CubeFragment extends Fragment implements ICubeFragment, IComponentContainer {

    /**
     * Latest data from onEnter or onBackWithData.
     */
    protected Object mDataIn;
    /**
     * Set by onStop, so the next onResume counts as a return from fully hidden.
     */
    private boolean mTotallyInvisible = false;
    private final List<LifeCycleComponent> mComponents = new ArrayList<>();

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Duplicates are skipped, so each component sees each event once.
        if (!mComponents.contains(component)) {
            mComponents.add(component);
        }
    }

    @Override
    public void onEnter(Object data) {
        mDataIn = data;
    }

    @Override
    public void onLeave() {
        for (LifeCycleComponent component : mComponents) {
            component.onBecomesTotallyInvisible();
        }
    }

    @Override
    public void onBack() {
        for (LifeCycleComponent component : mComponents) {
            component.onBecomesVisibleFromTotallyInvisible();
        }
    }

    @Override
    public void onBackWithData(Object data) {
        mDataIn = data;
        onBack();
    }

    @Override
    public boolean processBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onStop, components get onBecomesVisibleFromTotallyInvisible instead of
        // onBecomesVisible, never both.
        if (mTotallyInvisible) {
            mTotallyInvisible = false;
            onBack();
        } else {
            for (LifeCycleComponent component : mComponents) {
                component.onBecomesVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeCycleComponent component : mComponents) {
            component.onBecomesPartiallyInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mTotallyInvisible = true;
        onLeave();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifeCycleComponent component : mComponents) {
            // Components are never removed from the list.
            component.onDestroy();
        }
    }
}
