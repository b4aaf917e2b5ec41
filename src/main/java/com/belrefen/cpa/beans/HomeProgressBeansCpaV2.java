/*
 * Holds one progress entry as four String fields with getters and setters and no logic.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeProgressBeansCpaV2 implements Serializable {
    /**
     * isArrive is text rather than a boolean, so callers compare its value themselves and must
     * allow for null.
     */
    private String isArrive;
    private String name;
    private String time;
    private String describe;

    public String getIsArrive() { return isArrive; }
    public void setIsArrive(String isArrive) { this.isArrive = isArrive; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
}
