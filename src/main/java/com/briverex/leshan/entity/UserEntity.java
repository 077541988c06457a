package com.briverex.leshan.entity;

import java.io.Serializable;

/**
 * 个人信息的一行：编码、标题、内容、内容为空时的提示、是否显示右箭头
 */
public class UserEntity implements Serializable {

    /**
     * All values are fixed at construction. Build a new entry to change what a row shows.
     */
    private int code;
    private String title;
    private String sub;
    private String subDef;
    private boolean rightView;

    public UserEntity(int code, String title, String sub, String subDef, boolean rightView) {
        this.code = code;
        this.title = title;
        this.sub = sub;
        this.subDef = subDef;
        this.rightView = rightView;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public String getSubDef() {
        return subDef;
    }

    public boolean isRightView() {
        return rightView;
    }
}
