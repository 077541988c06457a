package com.briverex.leshan.entity;

import java.io.Serializable;

/**
 * 版本检查的返回（updateType "1" 为强制更新）
 */
public class CustomDownResult implements Serializable {

    /**
     * This int is the response code of the version check itself, separate from data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String version;
        private String updateConstant;
        private String download;
        /**
         * A string, so compare it as "1".equals(updateType); that also handles null. Any other
         * value means an optional update.
         */
        private String updateType;

        public String getVersion() {
            return version;
        }

        public String getUpdateConstant() {
            return updateConstant;
        }

        public String getDownload() {
            return download;
        }

        public String getUpdateType() {
            return updateType;
        }
    }
}
