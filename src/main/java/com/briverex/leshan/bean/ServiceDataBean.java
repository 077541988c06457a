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

    /** 一个服务：与首页的服务入口同样的字段 */
    public static class ListBean extends IndexData.ServiceItemBean {
    }
}
