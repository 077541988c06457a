/*
 * Stores the login token, the user, and several settings and flags in the Cache library under
 * fixed keys, using static methods. The context these methods use is set only when getInstance
 * first builds the singleton, so getInstance must run before any save or get. The getters for run
 * time, parent code and the boolean flags return defaults when nothing is stored. isLogin and
 * clear work only on the token and user entries.
 */
package com.briverex.leshan.utils;

import android.content.Context;

import cc.fussen.cache.Cache;

import com.briverex.leshan.bean.ParentCodeBean;
import com.briverex.leshan.bean.TokenBean;
import com.briverex.leshan.bean.UserBean;

/**
 * 数据缓存
 */
public class CacheUtils {

    private static CacheUtils mInstance;

    private static Context mContext;
    /**
     * Each key names one cache entry; changing a key leaves data saved under the old name
     * unreachable.
     */
    private static String cacheToken = "cache_token_v01";
    private static String cacheUser = "cache_user_v01";
    private static String runTime = "cache_run_time_v01";
    private static String parentCode = "cache_parent_code_v01";
    private static final String cacheAgreement = "cache_agreement_v01";
    private static final String cacheAuthority = "cache_authority_v01";
    private static final String cacheGrey = "cache_grey_v01";

    /**
     * The singleton is created with double-checked locking. The first caller's context is kept,
     * and contexts passed later are ignored.
     */
    public static CacheUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new CacheUtils(context);
                }
            }
        }
        return mInstance;
    }

    private CacheUtils(Context context) {
        mContext = context;
    }

    public static void saveToken(TokenBean tokenBean) {
        Cache.with(mContext).saveCache(cacheToken, tokenBean);
    }

    public static TokenBean getToken() {
        return Cache.with(mContext).getCache(cacheToken, TokenBean.class);
    }

    public static void saveUser(UserBean user) {
        Cache.with(mContext).saveCache(cacheUser, user);
    }

    public static UserBean getUser() {
        return Cache.with(mContext).getCache(cacheUser, UserBean.class);
    }

    public static void saveRunTime(Long time) {
        Cache.with(mContext).saveCache(runTime, time);
    }

    public static Long getRunTime() {
        Long aLong = Cache.with(mContext).getCache(runTime, Long.class);
        // Returns 5 when no run time has been saved.
        if (aLong == null) aLong = 5L;
        return aLong;
    }

    public static void saveParentCode(ParentCodeBean code) {
        Cache.with(mContext).saveCache(parentCode, code);
    }

    public static ParentCodeBean getParentCode() {
        ParentCodeBean code = Cache.with(mContext).getCache(parentCode, ParentCodeBean.class);
        // With nothing saved, a ParentCodeBean is built from a fixed code and name with an empty
        // third value, so callers never receive null.
        if (code == null) code = new ParentCodeBean("511100", "乐山市", "");
        return code;
    }

    public static void saveAgreement(Boolean agreement){
        Cache.with(mContext).saveCache(cacheAgreement,agreement);
    }

    public static Boolean getAgreement(){
        Boolean aBoolean = Cache.with(mContext).getCache(cacheAgreement,Boolean.class);
        // Returns false when the flag has never been saved; the authority and grey getters below
        // do the same.
        if (aBoolean==null) aBoolean = false;
        return aBoolean;
    }

    public static void saveAuthority(Boolean authority){
        Cache.with(mContext).saveCache(cacheAuthority,authority);
    }

    public static Boolean getAuthority(){
        Boolean aBoolean = Cache.with(mContext).getCache(cacheAuthority,Boolean.class);
        if (aBoolean==null) aBoolean = false;
        return aBoolean;
    }

    public static void saveGrey(Boolean grey){
        Cache.with(mContext).saveCache(cacheGrey,grey);
    }

    public static Boolean getGrey(){
        Boolean grey = Cache.with(mContext).getCache(cacheGrey,Boolean.class);
        if (grey==null){
            grey = false;
        }
        return grey;
    }

    /**
     * The user counts as logged in only when both the token and the user are cached; a token
     * without a user counts as logged out.
     */
    public static boolean isLogin() {
        return CacheUtils.getToken() != null && CacheUtils.getUser() != null;
    }
    private static String abusZbxt = "cache_abus_zbxt_v01";

    public static void saveAbusZbxt(String abus) {
        Cache.with(mContext).saveCache(abusZbxt, abus);
    }

    public static String getAbusZbxt() {
        return Cache.with(mContext).getCache(abusZbxt, String.class);
    }

    /**
     * Removes only the token and user, so isLogin becomes false while the agreement, authority,
     * grey, run time, parent code and abus entries stay in place.
     */
    public static void clear(){
        Cache.with(mContext).remove(cacheToken);
        Cache.with(mContext).remove(cacheUser);
    }
}
