package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息（分页）
 */
public class MessageBean implements Serializable {

    /**
     * Holds only the items of the page that was requested, not the whole message list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {

        private String id;
        private String title;
        private String subTitle;
        /** 0：未读，1：已读 */
        private String status;
        /** 发布时间（毫秒） */
        private String issueDate;
        /** 正文（html） */
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter here, so a message can be marked read ("1") locally without fetching it
         * again.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * A millisecond count kept as text; parse it to long before passing it to
         * DateFormatUtils.getDateString.
         */
        public String getIssueDate() {
            return issueDate;
        }

        public String getContent() {
            return content;
        }
    }
}
