/*
 * Holds one goods entry as Strings. ClassTypeRecyclerViewAdapterCpaV2 shows its image, name, intro
 * and price, sends id and name in the behaviour record, and passes id to the detail screen as
 * goodsId; the other fields are only stored here. Values are returned exactly as set, and unset
 * ones are null.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class GoodslistBeanCpaV2 implements Serializable {
    private String category_id;
    /**
     * id feeds both the posted record and the goodsId extra, so the same value reaches the server
     * and the detail screen.
     */
    private String id;
    private String project_id;
    private String category_name;
    private String name;
    private String image;
    private String intro;
    private String score;
    private String detail;
    private String origin_price;
    /**
     * price is text, and the adapter prefixes it unchanged with no rounding or formatting, so
     * "99.00" shows as "¥99.00".
     */
    private String price;
    private String number;
    private String style;
    /**
     * pageUrl is camelCase while the other multiword fields use underscores; each accessor follows
     * its own field's spelling.
     */
    private String pageUrl;

    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getProject_id() { return project_id; }
    public void setProject_id(String project_id) { this.project_id = project_id; }

    public String getCategory_name() { return category_name; }
    public void setCategory_name(String category_name) { this.category_name = category_name; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }

    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }

    public String getOrigin_price() { return origin_price; }
    public void setOrigin_price(String origin_price) { this.origin_price = origin_price; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }

    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }

    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
}
