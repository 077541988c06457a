/*
 * Runnable that passes a CoralException to a callback's onError; the DefaultOaidProvider
 * constructor argument is not stored.
 */
package com.galnolio.sea01;

public class CallbackWithResultTask implements Runnable {
    public final OaidCallback event;
    public final CoralException result;

    public CallbackWithResultTask(DefaultOaidProvider defaultOaidProvider, OaidCallback oaidCallback, CoralException exception) {
        this.event = oaidCallback;
        this.result = exception;
    }

    /**
     * The cast to RiskEventHandler throws ClassCastException for any other callback type.
     */
    @Override
    public void run() {
        ((RiskEventHandler) this.event).onError(this.result);
    }
}
