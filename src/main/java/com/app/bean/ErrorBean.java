/*
 * Read-only error payload: with no setters, message and the error list stay null until
 * reflection-based parsing fills them.
 */
package com.app.bean;

import java.util.List;

/**
 * 接口出错时返回的内容：message 为提示，error 为逐项的错误说明
 */
public class ErrorBean {

    private String message;
    private List<ErrorMsg> error;

    public String getMessage() {
        return message;
    }

    public List<ErrorMsg> getError() {
        return error;
    }
}
