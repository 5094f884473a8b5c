/*
 * Store staff account used in both directions: the list response fills it, and setters let the
 * same object be edited locally. Role and bound user arrive as nested objects. The class and both
 * nested classes are Serializable, so a whole account can be passed through Java serialization.
 */
package com.app.bean.jsfgl.dpgl;

import java.io.Serializable;

/**
 * 门店账号 (GET /manage/masters)。user 为登录账号，role_id 2 店员、3 店长，user_id 为绑定的用户 id，
 * u 为绑定用户 (头像)，lock 1 为已锁定；password 只在提交时用
 */
public class ZhGlListBean implements Serializable {

    private int id;
    private String user;
    private String name;
    /**
     * Has no getter and is never filled from the list, so objects read from the list keep it null.
     */
    private String password;
    private int role_id;
    private int user_id;
    /**
     * Read-only counters from the server; no setter exists for them or for last_login_ip.
     */
    private int login_count;
    private String last_login_ip;
    /**
     * Read-only here; the default 0 means not locked.
     */
    private int lock;
    private long intime;
    /**
     * role_id is the code that gets edited; role only carries a display remark and has no setter,
     * so changing role_id does not update it.
     */
    private Role role;
    private U u;

    public int getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getLogin_count() {
        return login_count;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public int getLock() {
        return lock;
    }

    public long getIntime() {
        return intime;
    }

    public Role getRole() {
        return role;
    }

    public U getU() {
        return u;
    }

    /**
     * Must stay Serializable, or serializing an account with a non-null role fails.
     */
    public static class Role implements Serializable {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Must stay Serializable for the same reason; getU() is null when no user is bound, so check
     * before getFace().
     */
    public static class U implements Serializable {
        private String face;

        public String getFace() {
            return face;
        }
    }
}
