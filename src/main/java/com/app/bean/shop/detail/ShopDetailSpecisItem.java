/*
 * One class serves as a spec group, a spec option and a computed combination. A group fills name
 * and items, an option fills id and name, and a combination also carries groupName, value and
 * name2, which are set in code. groupName has a setter but no getter.
 */
package com.app.bean.shop.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格：一个规格组（name + items），或组里的一项（name + id）；
 * groupName、value、name2 由 Data.changeSizeOne 组合规格时填写
 */
public class ShopDetailSpecisItem implements Serializable {

    private int id;
    private String name;
    private List<ShopDetailSpecisItem> items;
    private String groupName;
    // 组合的规格 id，如 "1,6"
    private String value;
    // 第二个规格组的项名
    private String name2;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopDetailSpecisItem> getItems() {
        return items;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }
}
