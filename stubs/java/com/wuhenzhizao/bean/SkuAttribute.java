package com.wuhenzhizao.bean;

/**
 * Stand-in for the SKU library's SkuAttribute (com.wuhenzhizao, not served): one attribute of a
 * SKU, such as key 颜色 with value 红色.
 */
public class SkuAttribute {
    private String key;
    private String value;

    public SkuAttribute() {
    }

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
