/*
 * Runnable that calls DefaultOaidProvider.dispatchResult with the stored callback on whichever
 * thread executes it.
 */
package com.galnolio.sea01;

public class DispatchResultTask implements Runnable {
    public final DefaultOaidProvider provider;
    public final OaidCallback callback;

    public DispatchResultTask(DefaultOaidProvider defaultOaidProvider, OaidCallback oaidCallback) {
        this.provider = defaultOaidProvider;
        this.callback = oaidCallback;
    }

    @Override
    public void run() {
        provider.dispatchResult(callback);
    }
}
