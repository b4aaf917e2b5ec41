/*
 * Holds one plan task as four String fields with getters and setters and no logic.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class PlanTaskBeansCpaV2 implements Serializable {
    private String title;
    /**
     * receive is a String, not a boolean, so checks compare its text and must allow null.
     */
    private String receive;
    private String url;
    private String id;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getReceive() { return receive; }
    public void setReceive(String receive) { this.receive = receive; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
