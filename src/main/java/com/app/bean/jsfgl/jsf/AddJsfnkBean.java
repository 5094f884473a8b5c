/*
 * Write-only request body filled through setters; nothing here reads the fields back.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 手动建卡请求 (POST /manage/cards/hold/create)：有效天数、手机号、实收价格、已有用户 id；
 * 用户不存在时带上昵称和性别 (0 女，1 男)
 */
public class AddJsfnkBean {

    private int overdue;
    private String mobile;
    private float activity_price;
    /**
     * When the exists lookup returns a state above 0, that id goes here; for a new user it stays 0
     * and nick and gender are filled instead.
     */
    private int user_id;
    /**
     * The default 0 means female, so set 1 explicitly for a male new user.
     */
    private int gender;
    private String nick;

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setActivity_price(float activity_price) {
        this.activity_price = activity_price;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
