package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 办事目录（分页）：每个目录下有若干事项，由 Level0Item / Level1Item 展开显示
 */
public class WorkListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String directoryName;
        /**
         * The items under this directory. The list can be empty or null, so check it before
         * expanding.
         */
        private List<ChildrenListBean> childrenList;

        public String getDirectoryName() {
            return directoryName;
        }

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        /**
         * One item in a directory. eventName is shown, and appUrl and clickEventName belong to
         * that same item.
         */
        public static class ChildrenListBean implements Serializable {

            private String eventName;
            private String clickEventName;
            private String appUrl;

            public String getEventName() {
                return eventName;
            }

            public String getClickEventName() {
                return clickEventName;
            }

            public String getAppUrl() {
                return appUrl;
            }
        }
    }
}
