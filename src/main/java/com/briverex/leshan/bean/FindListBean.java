/*
 * Serializable getter and setter record of an id, start page name, image link and run time.
 */
package com.briverex.leshan.bean;

import java.io.Serializable;

public class FindListBean implements Serializable {

    private String id;
    private String startPageName;
    private String imageLink;
    /**
     * This is a boxed Long, so getRunTime returns null until it is set, and unboxing that null
     * into a long throws NullPointerException.
     */
    private Long runTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartPageName() {
        return startPageName;
    }

    public void setStartPageName(String startPageName) {
        this.startPageName = startPageName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public Long getRunTime() {
        return runTime;
    }

    public void setRunTime(Long runTime) {
        this.runTime = runTime;
    }
}
