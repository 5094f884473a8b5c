/*
 * Image item whose id and file come from the server; check is the only field that can be set.
 */
package com.app.bean.jsfgl;

/**
 * 一张宣传图：id 和图片路径 file；check 是列表里勾选删除的标记，只在本地用
 */
public class jsfPublicityImgListBean {

    private int id;
    private String file;
    /**
     * Defaults to false, so every image starts unchecked when a list is loaded.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
