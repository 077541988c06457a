/*
 * Serializable holder that pairs a numeric code, a title, an icon resource int and a raw Class,
 * all supplied through one constructor.
 */
package com.briverex.leshan.entity;

import java.io.Serializable;

public class ListActionEntity implements Serializable {

    private int code;
    private String title;
    private int icon;

    private Class classAction;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class getClassAction() {
        return classAction;
    }

    public void setClassAction(Class classAction) {
        this.classAction = classAction;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * This is the only constructor, so every field must be passed in; nothing is checked, so a
     * null title or class is stored as given.
     */
    public ListActionEntity(int code, String title, int icon, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.classAction = classAction;
    }
}
