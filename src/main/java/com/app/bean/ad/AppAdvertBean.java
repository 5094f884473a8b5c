/*
 * Advert record read from the server. Only banner has a setter, so callers can replace the image
 * address after parsing.
 */
package com.app.bean.ad;

/**
 * 广告（轮播图、启动页、公告）：type 为 AppAdvertEnum 的序号，param 为对应的 id 或网址，play 为启动页展示的秒数
 */
public class AppAdvertBean {

    private String title;
    private String banner;
    private int type;
    private String param;
    private int play;

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    /**
     * play defaults to 0 when the key is absent.
     */
    public int getPlay() {
        return play;
    }
}
