package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的一组（组名、类型与前几条结果）
 */
public class SearchBean implements Serializable {

    private String name;
    private String type;
    /**
     * Only the first few results of this group. SearchMoreBean carries the full, paged list of one
     * kind.
     */
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One hit. Highlight key inside title when showing it, and open url on tap.
     */
    public static class DataBean implements Serializable {

        private String title;
        /** 搜索关键字，标题中高亮 */
        private String key;
        private String url;
        private String eventName;

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
