/*
 * Holds one order as fifteen String fields with plain getters and setters and no logic. Prices,
 * quantity and times are all text, so nothing here validates, parses or compares them, and every
 * field is null until set.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class OrderBeansCpaV2 implements Serializable {
    private String id;
    private String time;
    private String title;
    /**
     * price and dealPrice are separate Strings; a difference such as "99.00" minus "79.00" giving
     * 20.00 exists only after both are parsed into a number type.
     */
    private String price;
    private String dealPrice;
    private String imgUrl;
    /**
     * num is text too, so a line total needs both num and a price parsed first.
     */
    private String num;
    private String goodsId;
    /**
     * status is an unchecked String; the set of allowed values is up to the code that reads it.
     */
    private String status;
    private String payUrl;
    private String userId;
    /**
     * payTime, payWay and payUrl are set independently of status, and nothing here keeps them
     * consistent with it.
     */
    private String payTime;
    private String payWay;
    private String categoryName;
    private String categoryId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getDealPrice() { return dealPrice; }
    public void setDealPrice(String dealPrice) { this.dealPrice = dealPrice; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getPayUrl() { return payUrl; }
    public void setPayUrl(String payUrl) { this.payUrl = payUrl; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPayTime() { return payTime; }
    public void setPayTime(String payTime) { this.payTime = payTime; }

    public String getPayWay() { return payWay; }
    public void setPayWay(String payWay) { this.payWay = payWay; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
}
