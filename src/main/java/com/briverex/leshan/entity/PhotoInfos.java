package com.briverex.leshan.entity;

import java.io.Serializable;

/**
 * 预览的图片（本地路径或网址）
 */
public class PhotoInfos implements Serializable {

    /**
     * The same field holds either a local file path or a web address.
     */
    private String path;

    public PhotoInfos(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
