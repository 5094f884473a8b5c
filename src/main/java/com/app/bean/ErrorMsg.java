/*
 * Holds one error text; msg is null unless filled by parsing, since it has no setter.
 */
package com.app.bean;

/**
 * ErrorBean 中的一项错误说明
 */
public class ErrorMsg {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
