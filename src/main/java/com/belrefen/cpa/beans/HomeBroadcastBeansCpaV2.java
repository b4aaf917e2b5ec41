/*
 * Holds one broadcast entry entirely as Strings, including its ids, URLs, start time and flags,
 * with plain getters and setters that neither check nor convert. Compared with
 * HomeBroadcastBannerBeansCpaV2, it has typeName, isInHome and detailUrl where the banner has
 * iconUrl and actUrl. Unset fields read back as null, and being Serializable lets an instance be
 * carried in an Intent extra.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeBroadcastBeansCpaV2 implements Serializable {
    private String id;
    private String typeId;
    private String title;
    /**
     * startTime stays text; any ordering by time needs parsing by the caller.
     */
    private String startTime;
    private String imageUrl;
    private String liveUrl;
    private String backUrl;
    private String typeName;
    private String liveTag;
    /**
     * isYy and isInHome hold flags as text rather than booleans, so which values mean true is
     * decided by the code that fills and reads them.
     */
    private String isYy;
    private String isInHome;
    /**
     * detailUrl, liveUrl and backUrl are separate text fields, none validated when set.
     */
    private String detailUrl;
    private String roomId;
    private String userName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getLiveUrl() { return liveUrl; }
    public void setLiveUrl(String liveUrl) { this.liveUrl = liveUrl; }

    public String getBackUrl() { return backUrl; }
    public void setBackUrl(String backUrl) { this.backUrl = backUrl; }

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }

    public String getLiveTag() { return liveTag; }
    public void setLiveTag(String liveTag) { this.liveTag = liveTag; }

    public String getIsYy() { return isYy; }
    public void setIsYy(String isYy) { this.isYy = isYy; }

    public String getIsInHome() { return isInHome; }
    public void setIsInHome(String isInHome) { this.isInHome = isInHome; }

    public String getDetailUrl() { return detailUrl; }
    public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
