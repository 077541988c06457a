// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.cache.model;

/**
 * How a request uses the last good answer kept under its cacheKey.
 */
public enum CacheMode {
    /** Network only, nothing kept. */
    NO_CACHE,
    /** Network first; the kept answer when the network fails. */
    FIRSTREMOTE,
    /** The kept answer first (if any), then the network's. */
    CACHEANDREMOTE,
    /** As CACHEANDREMOTE, but the network's answer is skipped when it equals the kept one. */
    CACHEANDREMOTEDISTINCT
}
