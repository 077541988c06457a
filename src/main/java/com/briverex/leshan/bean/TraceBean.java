package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的足迹（分页）
 */
public class TraceBean implements Serializable {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One visited entry: the name to show and the url to open it again.
     */
    public static class RecordsBean implements Serializable {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
