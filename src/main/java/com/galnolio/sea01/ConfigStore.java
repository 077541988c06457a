/*
 * Process-wide package lists and an enable flag, with static synchronized accessors that forward
 * to JniLib1748400817 under indices 68 to 73. Because every accessor is static synchronized, they
 * all lock on ConfigStore.class and run one at a time.
 */
package com.galnolio.sea01;

import com.fort.andJni.JniLib1748400817;

import java.util.ArrayList;
import java.util.List;

public class ConfigStore {
    /**
     * Public and static, so access through the field skips the class lock that the accessors take.
     */
    public static List<String> whiteList = new ArrayList<>();
    public static List<String> blackList = new ArrayList<>();
    /**
     * Starts as true; isEnabled returns the native result, not this field.
     */
    public static boolean enabled = true;

    public static synchronized List<String> getWhiteList() {
        return (List) JniLib1748400817.cL(68);
    }

    public static synchronized void addToWhiteList(String whitePkg, int type) {
        JniLib1748400817.cV(whitePkg, type, 69);
    }

    public static synchronized void addAllToWhiteList(String[] whitePkg) {
        JniLib1748400817.cV(whitePkg, 70);
    }

    public static synchronized void addToBlackList(String blackPkg, int type) {
        JniLib1748400817.cV(blackPkg, type, 71);
    }

    public static synchronized void addAllToBlackList(String[] pkgs) {
        JniLib1748400817.cV(pkgs, 72);
    }

    public static synchronized boolean isEnabled() {
        return JniLib1748400817.cZ(73);
    }
}
