package com.briverex.leshan.base.lifecycle;

/**
 * A component that receives lifecycle events
 */
public interface LifeCycleComponent {
    void onBecomesTotallyInvisible();

    void onBecomesPartiallyInvisible();

    /**
     * Kept apart from onBecomesVisible so a component can tell when it returns from total
     * invisibility.
     */
    void onBecomesVisibleFromTotallyInvisible();

    void onBecomesVisible();

    void onDestroy();
}
