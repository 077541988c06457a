package com.galnolio.sea01;

/**
 * 风控异常
 */
public final class CoralException extends RuntimeException {

    public CoralException(String message) {
        super(message);
    }
    public CoralException(Throwable cause) {
        super(cause);
    }
}
