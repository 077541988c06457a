/*
 * Thirteen result categories passed to OfflineCallBack.onResult together with a value.
 */
package com.misarel.everisk.core;

public enum OfflineType {
    RUN,
    UDID,
    EMULATOR,
    MULTI_OPEN,
    INJECT,
    DEBUG,
    HTTP_PROXY,
    VPNPROXY,
    ROOT,
    RISK_FRAME,
    RISK_ENV,
    STRATEGY,
    SCREEN_SHARING
}
