package com.briverex.leshan.jsapi.utils;

/**
 * JS 接口工具（AmsPlugin 持有，暂无方法）
 */
public class AMSUtils {
}
