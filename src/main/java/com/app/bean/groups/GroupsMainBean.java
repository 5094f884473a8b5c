/*
 * Groups home page payload: advert banners, recommended groups and nearby groups, each held as a
 * separate list.
 */
package com.app.bean.groups;

import com.app.bean.ad.AppAdvertBean;

import java.util.List;

public class GroupsMainBean {

	/**
	 * The setters store the passed lists without copying, so later changes to a caller's list show
	 * through the getters.
	 */
	private List<AppAdvertBean> banner;
	private List<GroupsRecommendListBean> recomm;
	private List<GroupVicinityListBean> vicinity;

	public List<AppAdvertBean> getBanner() {
		return banner;
	}

	public void setBanner(List<AppAdvertBean> banner) {
		this.banner = banner;
	}

	public List<GroupsRecommendListBean> getRecomm() {
		return recomm;
	}

	public void setRecomm(List<GroupsRecommendListBean> recomm) {
		this.recomm = recomm;
	}

	public List<GroupVicinityListBean> getVicinity() {
		return vicinity;
	}

	public void setVicinity(List<GroupVicinityListBean> vicinity) {
		this.vicinity = vicinity;
	}

}
