package com.app.bean.code;

/**
 * 门锁服务 lockstate / postlock 的返回：state 为 1 表示成功
 */
public class CodeBean {

    private int state;

    public int getState() {
        return state;
    }
}
