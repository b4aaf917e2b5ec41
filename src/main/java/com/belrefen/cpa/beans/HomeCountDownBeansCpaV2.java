/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class HomeCountDownBeansCpaV2 implements Serializable {
}
