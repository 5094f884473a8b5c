/*
 * Full product detail: media, text, pricing, spec groups with per-combination stock, latest
 * comments, collect flag and share data, all read-only. The comma-joined id strings that
 * ShopDetailSpecisItem.value carries use the same form as combines in each stocks entry, and each
 * stock also has its own price next to the product-level price here.
 */
package com.app.bean.shop.detail;

import com.app.bean.comment.CommeneListBean;
import com.app.bean.shared.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情：轮播图、图文内容、价格、折扣、规格（specis）和各规格组合的库存（stocks）、最新评论、分享信息
 */
public class ShopDetailBean implements Serializable {

    private int id;
    private String title;
    private String face;
    private double price;
    // 折扣，85 即 8.5 折，0 不打折
    private int discount;
    // 销量
    private int sold;
    // 说明
    private String explain;
    // 图文详情
    private String content;
    // 商品视频地址
    private String video;
    private List<String> banners;
    private List<ShopDetailSpecisItem> specis;
    private List<ShopDetailStocks> stocks;
    private List<CommeneListBean> comments;
    private boolean hasCollect;
    private ShareBean share;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }

    public double getPrice() {
        return price;
    }

    public int getDiscount() {
        return discount;
    }

    public int getSold() {
        return sold;
    }

    public String getExplain() {
        return explain;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public List<String> getBanners() {
        return banners;
    }

    public List<ShopDetailSpecisItem> getSpecis() {
        return specis;
    }

    public List<ShopDetailStocks> getStocks() {
        return stocks;
    }

    public List<CommeneListBean> getComments() {
        return comments;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public ShareBean getShare() {
        return share;
    }
}
