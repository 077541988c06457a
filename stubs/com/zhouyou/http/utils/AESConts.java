// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.utils;

/** The AES key of encrypted answers (16 characters: AES-128). */
public class AESConts {
    public static final String key = "LeShanApp2020Key";
}
