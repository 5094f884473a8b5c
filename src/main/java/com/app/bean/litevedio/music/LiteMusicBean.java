/*
 * Music library home payload made of three lists: recommended items, groups, and a list of
 * MusicListBean.
 */
package com.app.bean.litevedio.music;

import java.util.List;

/**
 * 轻视频音乐库 主页 实体类
 * 
 * @ClassName: LiteMusicBean
 * 
 */
public class LiteMusicBean {
	// 推荐
	private List<MusicListItemBean> recomm;
	// 分组
	private List<MusicGroupBean> groups;

	/**
	 * list has a different element type from recomm (MusicListBean rather than MusicListItemBean);
	 * the generic types must match the shape of the incoming data.
	 */
	private List<MusicListBean> list;

	public List<MusicListItemBean> getRecomm() {
		return recomm;
	}

	public void setRecomm(List<MusicListItemBean> recomm) {
		this.recomm = recomm;
	}

	public List<MusicGroupBean> getGroups() {
		return groups;
	}

	public void setGroups(List<MusicGroupBean> groups) {
		this.groups = groups;
	}

	public List<MusicListBean> getList() {
		return list;
	}

	public void setList(List<MusicListBean> list) {
		this.list = list;
	}

}
