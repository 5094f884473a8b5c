package com.app.bean.jsfgl.jsf;

/**
 * 按手机号查用户是否存在 (GET /manage/users/{mobile}/exists)：state 大于 0 为已有用户的 id
 */
public class AddJsfStateBean {

    private int state;

    public int getState() {
        return state;
    }
}
