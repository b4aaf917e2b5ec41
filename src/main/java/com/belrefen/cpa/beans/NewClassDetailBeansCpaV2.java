/*
 * Holds one course detail row as eighteen String fields with plain getters and setters and no
 * checks. The fields fall into an entry's own values (id, name, goods_id, url, enabled,
 * display_order) and a parallel group whose names carry the subset prefix. Every field starts
 * null, and numeric-looking values are kept as text, so any ordering or arithmetic must parse them
 * first.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class NewClassDetailBeansCpaV2 implements Serializable {
    private String id;
    private String name;
    /**
     * Snake_case field names give accessors such as getGoods_id and setGoods_id, so renaming a
     * field renames its accessors too.
     */
    private String goods_id;
    private String url;
    private String enabled;
    /**
     * Because display_order is a String, sorting by it compares text: "10" sorts before "9" unless
     * both are parsed to numbers first.
     */
    private String display_order;
    private String subsetid;
    private String subsetpid;
    /**
     * isBuy, like enabled and subsetenabled, is a String rather than a boolean, so a check must
     * compare text and handle null.
     */
    private String isBuy;
    private String x;
    private String y;
    private String subsetgoods_id;
    private String subsetname;
    private String subseturl;
    private String subsetenabled;
    private String subsetdisplay_order;
    private String status;
    /**
     * studyTime is stored as text with no unit or format enforced here.
     */
    private String studyTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getEnabled() { return enabled; }
    public void setEnabled(String enabled) { this.enabled = enabled; }

    public String getDisplay_order() { return display_order; }
    public void setDisplay_order(String display_order) { this.display_order = display_order; }

    public String getSubsetid() { return subsetid; }
    public void setSubsetid(String subsetid) { this.subsetid = subsetid; }

    public String getSubsetpid() { return subsetpid; }
    public void setSubsetpid(String subsetpid) { this.subsetpid = subsetpid; }

    public String getIsBuy() { return isBuy; }
    public void setIsBuy(String isBuy) { this.isBuy = isBuy; }

    public String getX() { return x; }
    public void setX(String x) { this.x = x; }

    public String getY() { return y; }
    public void setY(String y) { this.y = y; }

    public String getSubsetgoods_id() { return subsetgoods_id; }
    public void setSubsetgoods_id(String subsetgoods_id) { this.subsetgoods_id = subsetgoods_id; }

    public String getSubsetname() { return subsetname; }
    public void setSubsetname(String subsetname) { this.subsetname = subsetname; }

    public String getSubseturl() { return subseturl; }
    public void setSubseturl(String subseturl) { this.subseturl = subseturl; }

    public String getSubsetenabled() { return subsetenabled; }
    public void setSubsetenabled(String subsetenabled) { this.subsetenabled = subsetenabled; }

    public String getSubsetdisplay_order() { return subsetdisplay_order; }
    public void setSubsetdisplay_order(String subsetdisplay_order) { this.subsetdisplay_order = subsetdisplay_order; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getStudyTime() { return studyTime; }
    public void setStudyTime(String studyTime) { this.studyTime = studyTime; }
}
