/*
 * Holds one video entry as twelve String fields with plain getters and setters and no logic; every
 * field starts null. Flag-like values such as isclick and enabled, and the numeric-looking
 * displayOrder, are kept as text, so callers compare or parse them.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class NewClassVideoBeansCpaV2 implements Serializable {
    private String isclick;
    private String id;
    private String xy;
    private String name;
    /**
     * studyRecordStatus and studyRecordStudyTime are independent Strings; nothing here keeps them
     * consistent with each other or with enabled.
     */
    private String studyRecordStatus;
    private String url;
    private String goodsId;
    private String displayOrder;
    private String enabled;
    /**
     * The accessors for zName are getzName and setzName, keeping the lower-case z.
     */
    private String zName;
    private String pid;
    private String studyRecordStudyTime;

    public String getIsclick() { return isclick; }
    public void setIsclick(String isclick) { this.isclick = isclick; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getXy() { return xy; }
    public void setXy(String xy) { this.xy = xy; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getStudyRecordStatus() { return studyRecordStatus; }
    public void setStudyRecordStatus(String studyRecordStatus) { this.studyRecordStatus = studyRecordStatus; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(String displayOrder) { this.displayOrder = displayOrder; }

    public String getEnabled() { return enabled; }
    public void setEnabled(String enabled) { this.enabled = enabled; }

    public String getzName() { return zName; }
    public void setzName(String zName) { this.zName = zName; }

    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }

    public String getStudyRecordStudyTime() { return studyRecordStudyTime; }
    public void setStudyRecordStudyTime(String studyRecordStudyTime) { this.studyRecordStudyTime = studyRecordStudyTime; }
}
