/*
 * Read-only log entry; the acting manager is nested as an object that holds just a name.
 */
package com.app.bean.jsfgl.dpgl;

/**
 * 一条操作日志 (GET /manage/masters/loggers)：说明、功能模块、url、操作人，time 为毫秒
 */
public class LoggersListBean {

    private String message;
    private String module;
    private String url;
    /**
     * Milliseconds, unlike the second-based intime fields elsewhere, so it goes to java.util.Date
     * without multiplying.
     */
    private long time;
    private Manager manager;

    public String getMessage() {
        return message;
    }

    public String getModule() {
        return module;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    /**
     * Null when no manager came with the entry, so guard before calling getName().
     */
    public Manager getManager() {
        return manager;
    }

    public static class Manager {
        private String name;

        public String getName() {
            return name;
        }
    }
}
