/*
 * Holds one list entry as five String fields with getters and setters and no logic; every field
 * starts null.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class QABeansCpaV2 implements Serializable {
    private String arcUrl;
    private String title;
    private String id;
    private String litPic;
    /**
     * pubdate is kept as text, so ordering by it depends on its format: year-first strings of
     * fixed width sort correctly as text, other formats must be parsed first.
     */
    private String pubdate;

    public String getArcUrl() { return arcUrl; }
    public void setArcUrl(String arcUrl) { this.arcUrl = arcUrl; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getLitPic() { return litPic; }
    public void setLitPic(String litPic) { this.litPic = litPic; }

    public String getPubdate() { return pubdate; }
    public void setPubdate(String pubdate) { this.pubdate = pubdate; }
}
