// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.model;

/** The answer envelope {"code", "msg", "data"}. */
public class ApiResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
