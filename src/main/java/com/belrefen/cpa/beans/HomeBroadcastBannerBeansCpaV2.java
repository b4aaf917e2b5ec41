/*
 * Holds a broadcast banner entry entirely as Strings, including its ids, URLs, start time and
 * flag, with plain getters and setters that neither check nor convert. It shares most fields with
 * HomeBroadcastBeansCpaV2 but has iconUrl and actUrl where that class has typeName, isInHome and
 * detailUrl. The two classes have no common supertype, so values move between them only field by
 * field.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeBroadcastBannerBeansCpaV2 implements Serializable {
    private String id;
    private String typeId;
    private String title;
    /**
     * startTime is kept as text; nothing here parses or orders it.
     */
    private String startTime;
    private String imageUrl;
    private String liveUrl;
    private String backUrl;
    private String liveTag;
    /**
     * isYy is text, so any test on it is a string comparison, and it reads back null if never set.
     */
    private String isYy;
    private String iconUrl;
    private String userName;
    /**
     * roomId is a String even if its values look numeric, so it is compared as text.
     */
    private String roomId;
    private String actUrl;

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

    public String getLiveTag() { return liveTag; }
    public void setLiveTag(String liveTag) { this.liveTag = liveTag; }

    public String getIsYy() { return isYy; }
    public void setIsYy(String isYy) { this.isYy = isYy; }

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }

    public String getActUrl() { return actUrl; }
    public void setActUrl(String actUrl) { this.actUrl = actUrl; }
}
