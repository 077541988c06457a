/*
 * Detects a login-expired reply from the server and turns it into an app-wide logout event.
 * isResponseExpired decrypts the body with AES when it does not look like JSON, parses it as
 * ApiResult and keeps that result in a per-thread slot. responseExpired then reads that slot on
 * the same thread and, for code 2010, posts a logout MessageEvent asking the user to sign in
 * again.
 */
package com.briverex.leshan.interceptor;

import com.google.gson.Gson;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.zhouyou.http.encrypt.AESUtils;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.AESConts;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：token拦截处理
 */

public class TokenInterceptor extends BaseExpiredInterceptor {

    private TokenBean tokenBean;
    /**
     * ThreadLocal so the result parsed in isResponseExpired is read back by responseExpired on the
     * same thread, and concurrent requests on other threads do not see it.
     */
    private final ThreadLocal<ApiResult> apiResult = new ThreadLocal<>();

    @Override
    public boolean isResponseExpired(Response originalResponse, String responseBody) {
        boolean isTokenExpired = false;
        String temp = "";
        try {
            if (isBase64(responseBody)) {
                temp = AESUtils.aesDecryptString(responseBody, AESConts.key);

            } else {
                temp = responseBody;
            }
        } catch (Exception e) {
            // A body that fails to decrypt is treated as not expired.
            return isTokenExpired;
        }
        apiResult.set(new Gson().fromJson(temp, ApiResult.class));
        // 2010 is the one code treated as token expiry; any other code, or a null parse result,
        // leaves the flag false.
        if (apiResult.get() != null && apiResult.get().getCode() == 2010) {
            isTokenExpired = true;
        }
        return isTokenExpired;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String responseBody) {
        try {
            // If isResponseExpired has not run on this thread, get() is null; the resulting
            // exception is caught and printed and nothing is posted.
            if (apiResult.get().getCode() == 2010) {
                EventBus.getDefault().post(new MessageEvent(Constants.EC_LOGINOUT,"凭证已过期，请重新登录！"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refreshToken() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("refreshToken", CacheUtils.getToken().getToken());
    }

    public Response process(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().build();
        return chain.proceed(request);
    }

    /**
     * @param responseBody 判断是否为base64的加密串
     * */
    private static boolean isBase64(String responseBody) {
        // Heuristic only: "" gives false, "{\"code\":1}" gives false and "abc" gives true; a brace
        // at either end is enough to count as JSON.
        int length = responseBody.length();
        if (length == 0) {
            return false;
        }else{
            if(responseBody.startsWith("{") || responseBody.endsWith("}")){
                return false;
            }else{
                return true;
            }
        }
    }
}
