/*
 * Read-only role permissions; an action counts as granted when holds contains its module key
 * joined to its own key with '-'.
 */
package com.app.bean.jsglmanag.shop;

import java.util.List;

/**
 * 某角色的权限 (GET /manage/masters/power?role=)：全部模块 items，和已有的权限 holds (每项 "模块key-操作key")
 */
public class ShopPermissionBean {

    private List<ShopPermisionListBean> items;
    private List<String> holds;

    public List<ShopPermisionListBean> getItems() {
        return items;
    }

    public List<String> getHolds() {
        return holds;
    }
}
