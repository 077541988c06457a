package com.briverex.leshan.api;

/**
 * 接口地址（相对地址，由 EasyHttp 拼接到 R.string.api_url）
 */
public class HttpApi {

    /*********************** 账号 ***********************/
    //发送短信验证码
    public static final String normal = "api/normal";
    //手机号是否已注册
    public static final String isRegister = "api/isRegister";
    //注册
    public static final String register = "api/register";
    //密码登录
    public static final String loginByPwd = "api/loginByPwd";
    //验证码登录
    public static final String loginBySms = "api/loginBySms";
    //用户信息
    public static final String getUserInfo = "api/getUserInfo";
    //修改用户信息
    public static final String updateUser = "api/updateUser";
    //实名认证
    public static final String idCardVerification = "api/idCardVerification";
    //校验短信验证码
    public static final String checkSmsCode = "api/checkSmsCode";
    //重置密码
    public static final String modifyPwd = "api/modifyPwd";
    //注销账号
    public static final String accountCancellation = "api/accountCancellation";
    //上传文件
    public static final String upload = "api/upload";

    /*********************** 消息 ***********************/
    public static final String msGfindPage = "api/msGfindPage";
    /**
     * Paths carry no leading slash and are resolved against the base URL set in MyApplication.
     */
    public static final String getUnreadNumber = "api/getUnreadNumber";
    public static final String makeIsRead = "api/makeIsRead";
    public static final String makeAllIsRead = "api/makeAllIsRead";
    public static final String deleteMsg = "api/deleteMsg";
    public static final String deleteAllMsg = "api/deleteAllMsg";
    public static final String findContent = "api/findContent";

    /*********************** 足迹 ***********************/
    public static final String clickRateAdd = "api/clickRateAdd";
    public static final String fangwenliang = "api/fangwenliang";
    public static final String memberTrack = "api/memberTrack";

    /*********************** 内容 ***********************/
    //启动页
    public static final String findList = "api/findList";
    //主题
    public static final String indexTheme = "api/indexTheme/{type}";
    //首页
    public static final String indexData = "api/indexData";
    //公共服务
    public static final String findListAndData = "api/findListAndData";
    /**
     * indexTheme above holds a {type} placeholder that must be filled before the request.
     */
    public static final String searchPublicService = "api/searchPublicService";
    //搜索
    public static final String bySearchKey = "api/bySearchKey";
    public static final String searchMore = "api/searchMore";
    //办事
    public static final String themeList = "api/themeList";
    public static final String createContentPage = "api/createContentPage";
    //地区
    public static final String findByParentCode = "api/findByParentCode";
    //天气
    public static final String getWeather = "api/getWeather";
    //版本更新
    public static final String getUpdateVersion = "api/getUpdateVersion";
    //证照
    public static final String licenseList = "api/licenseList";
    public static final String downloadLicense = "api/downloadLicense";
    public static final String getLicenseFile = "api/getLicenseFile";

    /*********************** 网页 ***********************/
    //用户协议
    public static final String agreementUrl = "h5/agreement.html";
    //隐私政策
    public static final String privacyPolicyUrl = "h5/privacy.html";
    /**
     * The h5 pages resolve against the same base URL. myMsgShow below ends in "?id=", so the
     * message id is appended directly.
     */
    public static final String indexSeekUrl = "h5/seek.html";
    public static final String permitListUrl = "h5/permitList.html";
    public static final String licenceUrl = "h5/licence.html";
    //我的一卡通
    public static final String generalCardUrl = "h5/generalCard.html";
    //消息详情
    public static final String myMsgShow = "h5/myMsgShow.html?id=";
}
