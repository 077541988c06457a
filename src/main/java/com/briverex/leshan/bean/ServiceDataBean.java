package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部服务的一个分类及其服务
 */
public class ServiceDataBean implements Serializable {

    private String typeName;
    private List<ListBean> list;

    public String getTypeName() {
        return typeName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String serviceName;
        private String iconLink;
        private String link;
        private String eventName;

        public String getServiceName() {
            return serviceName;
        }

        public String getIconLink() {
            return iconLink;
        }

        public String getLink() {
            return link;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
