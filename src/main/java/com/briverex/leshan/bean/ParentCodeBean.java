package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 地区（编码、名称、地区网站）
 */
public class ParentCodeBean implements Serializable {

    private String code;
    private String name;
    private String url;

    /**
     * The empty constructor leaves every field null. The three-argument one builds a region entry
     * in code.
     */
    public ParentCodeBean() {
    }

    public ParentCodeBean(String code, String name, String url) {
        this.code = code;
        this.name = name;
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
