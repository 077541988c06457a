// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.exception;

/**
 * A failed request: the server's code and msg for an answer whose code is not 200,
 * or one of the codes below for failures on this side.
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    private final int code;
    private final String message;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ApiException(Throwable cause, String message, int code) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
