/*
 * Holds a name and a clicked flag, which is a real boolean and starts false.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class SubjectBeansCpaV2 implements Serializable {
    private boolean clicked;
    private String name;

    public boolean isClicked() { return clicked; }
    public void setClicked(boolean clicked) { this.clicked = clicked; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
