/*
 * Runnable that delivers a string payload to a callback's onResult; the DefaultOaidProvider
 * constructor argument is not kept.
 */
package com.galnolio.sea01;

public class CallbackTask implements Runnable {
    public final OaidCallback event;
    public final String payload;

    public CallbackTask(DefaultOaidProvider defaultOaidProvider, OaidCallback oaidCallback, String payload) {
        this.event = oaidCallback;
        this.payload = payload;
    }

    /**
     * Casts the callback to RiskEventHandler, so any other OaidCallback type throws
     * ClassCastException.
     */
    @Override
    public void run() {
        ((RiskEventHandler) this.event).onResult(this.payload);
    }
}
