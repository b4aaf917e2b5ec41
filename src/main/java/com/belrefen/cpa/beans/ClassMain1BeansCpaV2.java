/*
 * Holds one goods record as a flat set of Strings: the same goods fields GoodslistBeanCpaV2 has,
 * from id to number, followed by fields whose names start with attr. Every value, including
 * prices, score, counts, flags and times, is text, so any arithmetic, ordering or true/false test
 * must happen in the caller after parsing. The class only stores and returns values, with no
 * validation or defaults, so a field never set reads back as null.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing any of these fields changes it, and copies serialized before the change then fail to
 * read back.
 */
public class ClassMain1BeansCpaV2 implements Serializable {
    private String id;
    private String project_id;
    private String category_id;
    private String category_name;
    private String name;
    private String image;
    private String intro;
    private String score;
    private String detail;
    /**
     * origin_price and price are separate text values that nothing here relates or formats, so
     * "99.00" reads back exactly as "99.00".
     */
    private String origin_price;
    private String price;
    private String number;
    /**
     * attrid and attrgoods_id are stored separately from id; nothing here links attrgoods_id to
     * id, and each is set on its own.
     */
    private String attrid;
    private String attrgoods_id;
    private String attrstyle;
    private String attrshow_status;
    private String attrtag_title;
    private String attrtag_content;
    /**
     * The attr start, end, create, update and delete times are all kept as given text, with no
     * parsing or ordering here.
     */
    private String attrstart_time;
    private String attrend_time;
    private String attrbuy_button;
    private String attrlive_code_title;
    private String attrlive_code_content;
    /**
     * The attris_ fields hold flags as text; which value means true is up to the code that sets
     * and reads them.
     */
    private String attris_live_code;
    private String attris_catalog;
    private String attris_kefu;
    private String attris_comment;
    /**
     * The page, check and share-image URLs are plain text and are not validated when set.
     */
    private String attrpage_url;
    private String attrcheck_url;
    private String attrwechat_share_image;
    private String attrwechat_share_intro;
    private String attrcreate_time;
    private String attrupdate_time;
    private String attrdelete_time;

    /**
     * The accessor names copy the underscored field names, such as getProject_id and
     * getAttris_kefu, so callers must use those exact names.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getProject_id() { return project_id; }
    public void setProject_id(String project_id) { this.project_id = project_id; }

    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }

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

    public String getAttrid() { return attrid; }
    public void setAttrid(String attrid) { this.attrid = attrid; }

    public String getAttrgoods_id() { return attrgoods_id; }
    public void setAttrgoods_id(String attrgoods_id) { this.attrgoods_id = attrgoods_id; }

    public String getAttrstyle() { return attrstyle; }
    public void setAttrstyle(String attrstyle) { this.attrstyle = attrstyle; }

    public String getAttrshow_status() { return attrshow_status; }
    public void setAttrshow_status(String attrshow_status) { this.attrshow_status = attrshow_status; }

    public String getAttrtag_title() { return attrtag_title; }
    public void setAttrtag_title(String attrtag_title) { this.attrtag_title = attrtag_title; }

    public String getAttrtag_content() { return attrtag_content; }
    public void setAttrtag_content(String attrtag_content) { this.attrtag_content = attrtag_content; }

    public String getAttrstart_time() { return attrstart_time; }
    public void setAttrstart_time(String attrstart_time) { this.attrstart_time = attrstart_time; }

    public String getAttrend_time() { return attrend_time; }
    public void setAttrend_time(String attrend_time) { this.attrend_time = attrend_time; }

    public String getAttrbuy_button() { return attrbuy_button; }
    public void setAttrbuy_button(String attrbuy_button) { this.attrbuy_button = attrbuy_button; }

    public String getAttrlive_code_title() { return attrlive_code_title; }
    public void setAttrlive_code_title(String attrlive_code_title) { this.attrlive_code_title = attrlive_code_title; }

    public String getAttrlive_code_content() { return attrlive_code_content; }
    public void setAttrlive_code_content(String attrlive_code_content) { this.attrlive_code_content = attrlive_code_content; }

    public String getAttris_live_code() { return attris_live_code; }
    public void setAttris_live_code(String attris_live_code) { this.attris_live_code = attris_live_code; }

    public String getAttris_catalog() { return attris_catalog; }
    public void setAttris_catalog(String attris_catalog) { this.attris_catalog = attris_catalog; }

    public String getAttris_kefu() { return attris_kefu; }
    public void setAttris_kefu(String attris_kefu) { this.attris_kefu = attris_kefu; }

    public String getAttris_comment() { return attris_comment; }
    public void setAttris_comment(String attris_comment) { this.attris_comment = attris_comment; }

    public String getAttrpage_url() { return attrpage_url; }
    public void setAttrpage_url(String attrpage_url) { this.attrpage_url = attrpage_url; }

    public String getAttrcheck_url() { return attrcheck_url; }
    public void setAttrcheck_url(String attrcheck_url) { this.attrcheck_url = attrcheck_url; }

    public String getAttrwechat_share_image() { return attrwechat_share_image; }
    public void setAttrwechat_share_image(String attrwechat_share_image) { this.attrwechat_share_image = attrwechat_share_image; }

    public String getAttrwechat_share_intro() { return attrwechat_share_intro; }
    public void setAttrwechat_share_intro(String attrwechat_share_intro) { this.attrwechat_share_intro = attrwechat_share_intro; }

    public String getAttrcreate_time() { return attrcreate_time; }
    public void setAttrcreate_time(String attrcreate_time) { this.attrcreate_time = attrcreate_time; }

    public String getAttrupdate_time() { return attrupdate_time; }
    public void setAttrupdate_time(String attrupdate_time) { this.attrupdate_time = attrupdate_time; }

    public String getAttrdelete_time() { return attrdelete_time; }
    public void setAttrdelete_time(String attrdelete_time) { this.attrdelete_time = attrdelete_time; }
}
