/*
 * Write-only request body; with a setter and no getter, nothing here reads the list back.
 */
package com.app.bean.jsfgl.dpgl;

import java.util.List;

/**
 * 提交的权限 (POST /manage/masters/power)：每项为 "模块key-操作key"
 */
public class PowerListBean {

    private List<String> powers;

    public void setPowers(List<String> powers) {
        this.powers = powers;
    }
}
