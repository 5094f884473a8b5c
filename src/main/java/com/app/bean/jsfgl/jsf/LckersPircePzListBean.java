/*
 * Locker price option that is read from the list and edited locally through its setters; id and
 * storage_id have no setter and keep what was read or 0.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 储物柜的一条价格配置 (GET/POST /manage/storages/{id}/prices)：时长 time、价格、说明
 */
public class LckersPircePzListBean {

    private int id;
    private int storage_id;
    /**
     * A string, not a number, so any arithmetic on the duration needs parsing first.
     */
    private String time;
    private float price;
    private String remark;

    public int getId() {
        return id;
    }

    public int getStorage_id() {
        return storage_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
