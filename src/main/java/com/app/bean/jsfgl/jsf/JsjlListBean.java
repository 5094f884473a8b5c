/*
 * Editable coach record with a getter and a setter for every field, so one object serves both the
 * list and local edits.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 健身教练 (GET /manage/coachs)：姓名、电话、性别 (1 男，0 女)、头像、教龄 teaching、星级 star、等级 level、介绍 content (html)
 */
public class JsjlListBean {

    private int id;
    private String name;
    private String tel;
    /**
     * The default 0 reads as female, so set 1 explicitly for a male coach.
     */
    private int gender;
    private String face;
    private int teaching;
    /**
     * Whole stars only, unlike the float star on course list items.
     */
    private int star;
    /**
     * A string, not a number, so levels compare as text.
     */
    private String level;
    /**
     * Holds HTML; display it through an HTML-capable view.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getTeaching() {
        return teaching;
    }

    public void setTeaching(int teaching) {
        this.teaching = teaching;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
