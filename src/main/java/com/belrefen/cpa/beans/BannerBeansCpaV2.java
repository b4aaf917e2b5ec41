/*
 * Holds one banner's values, all as Strings, with plain getters and setters that neither check nor
 * convert; fields never set read back as null. Being Serializable lets an instance be carried in
 * an Intent extra or a Bundle.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class BannerBeansCpaV2 implements Serializable {
    private String id;
    private String jumpType;
    private String url;
    private String cId;
    private String description;
    private String file;
    /**
     * startTime and endTime are stored as text; nothing here parses them or compares them.
     */
    private String startTime;
    private String endTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getJumpType() { return jumpType; }
    public void setJumpType(String jumpType) { this.jumpType = jumpType; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    /**
     * The accessors keep cId's lowercase c straight after get and set.
     */
    public String getcId() { return cId; }
    public void setcId(String cId) { this.cId = cId; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
