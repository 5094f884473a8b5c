package com.tencent.qcloud.xiaoshipin.login;

/**
 * Plain stand-in for the Tencent short-video kit's cloud account (Tencent's cloud can't be had
 * here): no one is signed in to it, so the user id is empty.
 */
public class TCUserMgr {

    private static final TCUserMgr INSTANCE = new TCUserMgr();

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return "";
    }
}
