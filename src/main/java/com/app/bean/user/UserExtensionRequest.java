/*
 * Ambassador application used in both directions: the fields with setters are filled and sent when
 * applying, and the same object, read back, also carries payable and share, which have getters
 * only. When serialized as a request, payable is still written (0.0 by default) because Gson emits
 * primitive fields, while a null share is left out.
 */
package com.app.bean.user;

import com.app.bean.shared.ShareBean;

/**
 * 推广大使申请：提交时是请求体，读取已有申请时也用它（另带应付金额和分享信息）。
 * sex 0 女 1 男；number 身份证号，number_photo / card_photo 身份证正反面
 */
public class UserExtensionRequest {
    private String name;
    /**
     * An int defaults to 0, so a form that never calls setSex sends the same value as an explicit
     * choice of 0.
     */
    private int sex;
    private String occup;
    private String number;
    private String mobile;
    /**
     * card and bank are plain strings passed through with no format check here.
     */
    private String card;
    private String bank;
    private String number_photo;
    private String card_photo;
    /**
     * Amount due, filled only from a response; the class has no setter for it.
     */
    private double payable;
    /**
     * Null unless the response includes share data.
     */
    private ShareBean share;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getOccup() {
        return occup;
    }

    public void setOccup(String occup) {
        this.occup = occup;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNumber_photo() {
        return number_photo;
    }

    public void setNumber_photo(String number_photo) {
        this.number_photo = number_photo;
    }

    public String getCard_photo() {
        return card_photo;
    }

    public void setCard_photo(String card_photo) {
        this.card_photo = card_photo;
    }

    public double getPayable() {
        return payable;
    }

    public ShareBean getShare() {
        return share;
    }
}
