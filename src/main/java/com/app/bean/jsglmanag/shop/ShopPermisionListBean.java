/*
 * One class describes both a module and each of its actions, so the tree nests by referring to
 * itself.
 */
package com.app.bean.jsglmanag.shop;

import java.util.List;

/**
 * 一个权限模块 (GET /manage/masters/power 的 items)：key、名称和它的操作 actions，操作本身也是同样的 key 和名称；
 * check 是本地的选中标记
 */
public class ShopPermisionListBean {

    private String key;
    private String name;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<ShopPermisionListBean> actions;
    /**
     * Defaults to false. To pre-check an action, look in holds for the module key, a '-' and the
     * action key, for example "m-a".
     */
    private boolean check;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ShopPermisionListBean> getActions() {
        return actions;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
