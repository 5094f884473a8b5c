/*
 * Read-only status reply; examine defaults to 0 when absent, which reads as under review.
 */
package com.app.bean.jsfgl;

/**
 * 健身房入驻申请状态 (GET /users/gym/apply)：examine 0 审核中，1 审核成功，-1 审核不成功
 */
public class JsfApplyType {
    private int examine;
    private String examine_message;

    public int getExamine() {
        return examine;
    }

    public String getExamine_message() {
        return examine_message;
    }
}
