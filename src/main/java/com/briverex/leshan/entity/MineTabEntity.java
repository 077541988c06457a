/*
 * Describes one entry with a code, a title, a subtitle, icon and background ints with dark
 * variants, a right-side flag and a raw Class. It has the same fields and accessors as
 * CommTabEntity but only two constructors and no fixed serial version. Sorting compares titles
 * only.
 */
package com.briverex.leshan.entity;

import java.io.Serializable;

public class MineTabEntity implements Serializable, Comparable<MineTabEntity> {
    /**
     * The public fields can be set directly as well as through the setters below.
     */
    public int code;
    public String title;
    public int icon;
    public int iconDark;
    public int background;
    public int backgroundDark;
    public boolean showRight;
    private String sub;
    private Class classAction;


    public MineTabEntity(int code, String title, int icon, int iconDark, int background, int backgroundDark,
                         boolean showRight, String sub, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.iconDark = iconDark;
        this.background = background;
        this.backgroundDark = backgroundDark;
        this.showRight = showRight;
        this.sub = sub;
        this.classAction = classAction;
    }

    /**
     * Leaves iconDark, background and backgroundDark at 0, so anything reading the dark or
     * background values gets 0 unless a setter is called.
     */
    public MineTabEntity(int code, String title, int icon, boolean showRight, String sub, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.showRight = showRight;
        this.sub = sub;
        this.classAction = classAction;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public Class getClassAction() {
        return classAction;
    }

    public void setClassAction(Class classAction) {
        this.classAction = classAction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconDark(int iconDark) {
        this.iconDark = iconDark;
    }

    public int getIconDark() {
        return iconDark;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() {
        return background;
    }

    public void setBackgroundDark(int backgroundDark) {
        this.backgroundDark = backgroundDark;
    }

    public int getBackgroundDark() {
        return backgroundDark;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    @Override
    public int compareTo(MineTabEntity mineTabEntity) {
        return this.title.compareTo(mineTabEntity.getTitle());
    }
}
