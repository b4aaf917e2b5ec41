/*
 * Holds one recommended item as six String fields with plain accessors. It is the element type of
 * the recommended list in PyqFragmentCpaV2.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeRecommendBeansCpaV2 implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    /**
     * PyqFragmentCpaV2 fills only id, title and imageUrl from each response item, so shareUrl,
     * videoUrl and author stay null for beans built there.
     */
    private String shareUrl;
    private String videoUrl;
    private String author;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
}
