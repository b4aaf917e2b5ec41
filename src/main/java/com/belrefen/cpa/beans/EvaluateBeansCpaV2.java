/*
 * Holds an evaluation's name, class_number and status as Strings with plain accessors;
 * class_number and status are text, so callers parse or compare them as strings.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class EvaluateBeansCpaV2 implements Serializable {
    private String name;
    private String class_number;
    private String status;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getClass_number() { return class_number; }
    public void setClass_number(String class_number) { this.class_number = class_number; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
