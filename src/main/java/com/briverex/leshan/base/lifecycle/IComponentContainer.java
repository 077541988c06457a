package com.briverex.leshan.base.lifecycle;

/**
 * A container that manages {@link LifeCycleComponent}s
 */
public interface IComponentContainer {
    /**
     * Registers a component for lifecycle events; whether duplicates are allowed is left to
     * implementers.
     */
    void addComponent(LifeCycleComponent component);
}
