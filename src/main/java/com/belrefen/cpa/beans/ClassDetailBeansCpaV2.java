/*
 * Holds one class-detail entry as Strings with plain accessors and no checks. isClicked and study
 * are text, not a boolean or a number, so any test on them is a string comparison made by the
 * caller. Unset fields read back as null.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class ClassDetailBeansCpaV2 implements Serializable {
    private String title;
    private String id;
    private String url;
    private String study;
    private String pid;
    private String tid;
    private String isClicked;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getStudy() { return study; }
    public void setStudy(String study) { this.study = study; }

    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }

    public String getIsClicked() { return isClicked; }
    public void setIsClicked(String isClicked) { this.isClicked = isClicked; }
}
