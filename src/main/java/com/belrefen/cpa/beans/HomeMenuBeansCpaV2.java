/*
 * Holds one menu entry as five String fields with plain getters and setters. Every field starts
 * null, and nothing here checks or converts a value, so callers must handle null and parse any
 * numbers or flags themselves.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeMenuBeansCpaV2 implements Serializable {
    private String id;
    private String type;
    private String jumpUrl;
    private String name;
    private String iconUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
