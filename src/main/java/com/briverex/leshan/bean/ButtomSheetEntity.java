package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 底部弹窗的一项（编码、标题、文字颜色如 "#D70000"）
 */
public class ButtomSheetEntity implements Serializable {

    /**
     * Set only by the constructor, since there are no setters.
     */
    private int code;
    private String title;
    /**
     * Kept as text such as "#D70000", and nothing here parses it.
     */
    private String colour;

    public ButtomSheetEntity(int code, String title, String colour) {
        this.code = code;
        this.title = title;
        this.colour = colour;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getColour() {
        return colour;
    }
}
