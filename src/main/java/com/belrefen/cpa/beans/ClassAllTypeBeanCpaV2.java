/*
 * Holds one course category and its goods. ClassTypeRecyclerViewAdapterCpaV2 shows categoryName as
 * a row's title and inflates one view per entry of goodslistBeans, so that list must be non-null
 * when the adapter binds.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;
import java.util.List;

public class ClassAllTypeBeanCpaV2 implements Serializable {
    private String categoryId;
    private String categoryPid;
    private String categoryName;
    private String categoryType;
    private String categoryIsAll;
    /**
     * Serializing a category also serializes this list and every goods in it, so the list
     * implementation must be Serializable as well.
     */
    private List<GoodslistBeanCpaV2> goodslistBeans;

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCategoryPid() { return categoryPid; }
    public void setCategoryPid(String categoryPid) { this.categoryPid = categoryPid; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getCategoryType() { return categoryType; }
    public void setCategoryType(String categoryType) { this.categoryType = categoryType; }

    public String getCategoryIsAll() { return categoryIsAll; }
    public void setCategoryIsAll(String categoryIsAll) { this.categoryIsAll = categoryIsAll; }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<GoodslistBeanCpaV2> getGoodslistBeans() { return goodslistBeans; }
    public void setGoodslistBeans(List<GoodslistBeanCpaV2> goodslistBeans) { this.goodslistBeans = goodslistBeans; }
}
