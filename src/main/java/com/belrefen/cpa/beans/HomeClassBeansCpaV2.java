/*
 * Holds one class entry as Strings. HomeRecyclerViewClassAdapterCpaV2 shows cover and title, posts
 * id and title in the behaviour record, and passes id as tid and detailImgUrl as detail_img to the
 * detail screen; the rest is only stored here.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeClassBeansCpaV2 implements Serializable {
    private String id;
    private String title;
    private String classify;
    private String file;
    private String study;
    private String curriculum;
    /**
     * hour and percent are text, with no parsing or range check here, so a value such as "120" is
     * kept exactly as set.
     */
    private String hour;
    private String percent;
    /**
     * isLock is text, so any lock test is a string comparison made by the caller.
     */
    private String isLock;
    private String cover;
    private String detailImgUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getClassify() { return classify; }
    public void setClassify(String classify) { this.classify = classify; }

    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }

    public String getStudy() { return study; }
    public void setStudy(String study) { this.study = study; }

    public String getCurriculum() { return curriculum; }
    public void setCurriculum(String curriculum) { this.curriculum = curriculum; }

    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }

    public String getPercent() { return percent; }
    public void setPercent(String percent) { this.percent = percent; }

    public String getIsLock() { return isLock; }
    public void setIsLock(String isLock) { this.isLock = isLock; }

    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }

    public String getDetailImgUrl() { return detailImgUrl; }
    public void setDetailImgUrl(String detailImgUrl) { this.detailImgUrl = detailImgUrl; }
}
