/*
 * Holds one category entry as five String fields with getters and setters and no logic.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class NewClassCategoryCpaV2 implements Serializable {
    private String name;
    private String id;
    /**
     * Its accessors are named getpId and setpId, so any lookup by accessor name must use those
     * exact spellings.
     */
    private String pId;
    private String type;
    /**
     * isAll is text, not a boolean; callers compare it themselves.
     */
    private String isAll;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getpId() { return pId; }
    public void setpId(String pId) { this.pId = pId; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getIsAll() { return isAll; }
    public void setIsAll(String isAll) { this.isAll = isAll; }
}
