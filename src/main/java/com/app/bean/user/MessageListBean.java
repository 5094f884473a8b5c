/*
 * Getter-only system message row whose fields are filled by deserialization; there are no setters.
 */
package com.app.bean.user;

/**
 * 系统消息 item：点击后按 type/param 跳转 (AppConfig.startTypeActivity)
 */
public class MessageListBean {
    private String content;
    /**
     * Creation time as a raw long number; formatting happens elsewhere.
     */
    private long intime;
    private int type;
    private String param;

    public String getContent() {
        return content;
    }

    public long getIntime() {
        return intime;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }
}
