package com.briverex.leshan.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义极光推送服务类
 */

public class JPushService extends JCommonService {

}
