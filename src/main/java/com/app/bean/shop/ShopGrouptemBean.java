/*
 * Read-only category tree. groups holds child categories of this same type, so the nesting goes as
 * deep as the data does.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 商品分组：大类下面带子分组
 */
public class ShopGrouptemBean {

    private int id;
    private String name;
    private List<ShopGrouptemBean> groups;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ShopGrouptemBean> getGroups() {
        return groups;
    }
}
