// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads each text answer's body and asks isResponseExpired; when it is, answers with
 * responseExpired(chain, body), or the original response when that gives null.
 */
public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || !isText(body.contentType())) return response;
        String bodyString = response.peekBody(Long.MAX_VALUE).string();
        if (isResponseExpired(response, bodyString)) {
            Response expired = responseExpired(chain, bodyString);
            if (expired != null) {
                response.close();
                return expired;
            }
        }
        return response;
    }

    /** Whether the answer says the login expired. */
    public abstract boolean isResponseExpired(Response response, String bodyString);

    /** The answer to give instead, or null to keep the original. */
    public abstract Response responseExpired(Chain chain, String bodyString);

    /** A body with no declared type is read too; binary types (files) are passed through. */
    private static boolean isText(MediaType type) {
        if (type == null || "text".equals(type.type())) return true;
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("javascript") || subtype.contains("x-www-form-urlencoded");
    }
}
