/*
 * Shop main page payload: two lists of AppAdvertBean plus one list of ShopListItemBean.
 */
package com.app.bean.shop;

import com.app.bean.ad.AppAdvertBean;

import java.util.List;

/**
 * 商城主页 banner
 * 
 * @ClassName: ShopMainListBean
 * 
 */
public class ShopMainListBean {

	// 公告
	private List<AppAdvertBean> notices;
	// 商品推荐
	private List<AppAdvertBean> recommend;
	// 热门推荐
	private List<ShopListItemBean> nominates;

	/**
	 * The getters return the stored list references themselves, so edits made by a caller change
	 * this object's data.
	 */
	public List<AppAdvertBean> getNotices() {
		return notices;
	}

	public void setNotices(List<AppAdvertBean> notices) {
		this.notices = notices;
	}

	public List<AppAdvertBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<AppAdvertBean> recommend) {
		this.recommend = recommend;
	}

	/**
	 * nominates has a different element type from the two advert lists and needs ShopListItemBean
	 * handling.
	 */
	public List<ShopListItemBean> getNominates() {
		return nominates;
	}

	public void setNominates(List<ShopListItemBean> nominates) {
		this.nominates = nominates;
	}

}
