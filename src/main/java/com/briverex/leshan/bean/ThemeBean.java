package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 主题：皮肤文件名（含 "grey" 时为灰色主题）与下载地址
 */
public class ThemeBean implements Serializable {

    /**
     * A fileName containing "grey" selects the grey theme. path is where the skin is downloaded
     * from.
     */
    private String fileName;
    private String path;

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
