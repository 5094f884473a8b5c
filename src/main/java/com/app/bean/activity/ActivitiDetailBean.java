/*
 * Extends ActivityListBean, so a detail response carries every list field plus these. It inherits
 * Serializable from the parent, and Java serialization walks every field, so if it is ever written
 * out, share must hold a Serializable value or be null.
 */
package com.app.bean.activity;

import com.app.bean.shared.ShareBean;

/**
 * 活动详细：列表项的字段之外，还有签到人数、活动介绍、温馨提示、当前用户是否已报名和分享内容
 */
public class ActivitiDetailBean extends ActivityListBean {

    private int sign_people;
    private String introduce;
    private String prompt;
    private boolean hasJoin;
    private ShareBean share;

    public int getSign_people() {
        return sign_people;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public ShareBean getShare() {
        return share;
    }
}
