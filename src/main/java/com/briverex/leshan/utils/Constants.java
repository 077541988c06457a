package com.briverex.leshan.utils;

/**
 * 常量：请求码、EventBus 事件名（MessageEvent 的 tag）等
 */
public class Constants {

    /** startActivityForResult 的请求码 */
    public static final int CALLBACK_RESULT = 1000;

    /** 事件：登录成功（用户信息已更新） */
    public static final String LOGIN_SUCCESS = "login_success";
    /** 事件：实名认证结果 */
    public static final String CALLBACK_AUTH_RESULT = "callback_auth_result";
    /** 事件：手机号已注册 */
    public static final String PHONE_RESULT = "phone_result";
    /** 事件：凭证过期需重新登录；也是 LoginActivity 的 extra（boolean，true 时强制登录） */
    public static final String EC_LOGINOUT = "ec_loginout";

    /** 短信验证码类型 */
    public static final String SMS_CODE_1001 = "1001";
    /** 登录、注册时上送的渠道 */
    public static final String CHANNELID = "android";
    /** 短信验证码倒计时（毫秒） */
    public static final long TIME_CONSUMING = 60 * 1000;
    /** 分页大小 */
    public static final int pageSize = 10;
}
