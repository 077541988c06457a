package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某一类搜索结果（分页）
 */
public class SearchMoreBean implements Serializable {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One hit of a single kind. key is the part of title to highlight.
     */
    public static class RecordsBean implements Serializable {

        private String title;
        /** 搜索关键字，标题中高亮 */
        private String key;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }
    }
}
