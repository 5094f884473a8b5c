/*
 * Read-only scan reply carrying a single message, null if absent.
 */
package com.app.bean.code;

/**
 * 扫健身房码 (gyms/{id}/scan) 的返回：给用户看的提示
 */
public class ScanBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
