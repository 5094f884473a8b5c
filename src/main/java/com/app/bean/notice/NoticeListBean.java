/*
 * One notice with its text, remark, time and sender. handle and the sender's hasFollow are the
 * only values with setters, so a row can reflect the user's accept, reject or follow action in
 * place.
 */
package com.app.bean.notice;

/**
 * 通知 item：评论、@我、关注、点赞、入团申请
 */
public class NoticeListBean {
    private int id;
    private String content;
    private String remark;
    private long intime;
    /**
     * 入团申请的处理状态：0 未处理 1 已同意 其它 已拒绝
     */
    private int handle;
    private UserBean user;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public long getIntime() {
        return intime;
    }

    public int getHandle() {
        return handle;
    }

    /**
     * Use 1 for accepted. The field comment counts any value other than 0 and 1 as rejected, so 2,
     * for example, reads as rejected.
     */
    public void setHandle(int handle) {
        this.handle = handle;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 发出通知的用户，hasFollow 1 为已关注
     */
    public static class UserBean {
        private int id;
        private String nick;
        private String face;
        private int hasFollow;

        public int getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getFace() {
            return face;
        }

        public int getHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(int hasFollow) {
            this.hasFollow = hasFollow;
        }
    }
}
