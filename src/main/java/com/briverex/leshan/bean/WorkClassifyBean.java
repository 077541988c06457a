package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 办事分类
 */
public class WorkClassifyBean implements Serializable {

    private String id;
    private String categoryName;
    private String clickEventName;
    /**
     * The field names are kept exactly as they stand, including the doubled word in
     * parentCodeCode.
     */
    private String parentCodeCode;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClickEventName() {
        return clickEventName;
    }

    public String getParentCodeCode() {
        return parentCodeCode;
    }
}
