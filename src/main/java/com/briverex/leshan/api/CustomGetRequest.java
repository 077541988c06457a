package com.briverex.leshan.api;

import com.briverex.leshan.utils.CacheUtils;
import com.zhouyou.http.request.GetRequest;

/**
 * GET 请求：已登录时带上 Authorization
 */
public class CustomGetRequest extends GetRequest {

    public CustomGetRequest(String url) {
        super(url);
        // The token is read when the request is built. Without one, no header is sent.
        if (CacheUtils.getToken() != null) {
            headers("Authorization", CacheUtils.getToken().getToken());
        }
    }
}
