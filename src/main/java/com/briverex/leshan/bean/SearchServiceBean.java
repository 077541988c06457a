package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 公共服务的快速搜索提示
 */
public class SearchServiceBean implements Serializable {

    /**
     * A quick suggestion. Highlight key inside serviceName, and link is what the entry points to.
     */
    private String serviceName;
    /** 搜索关键字，名称中高亮 */
    private String key;
    private String link;
    private String eventName;

    public String getServiceName() {
        return serviceName;
    }

    public String getKey() {
        return key;
    }

    public String getLink() {
        return link;
    }

    public String getEventName() {
        return eventName;
    }
}
