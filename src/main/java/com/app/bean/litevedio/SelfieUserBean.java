/*
 * Serializable per-user counts for a selfie profile page: works, beLikes and likes, all plain ints
 * defaulting to 0.
 */
package com.app.bean.litevedio;

import java.io.Serializable;

/**
 * 自拍个人中心页面的用户信息
 * 
 * @ClassName: SelfieUserBean
 * 
 */
public class SelfieUserBean implements Serializable {

	private int works;

	/**
	 * beLikes and likes are separate counters with separate setters; neither is derived from the
	 * other.
	 */
	private int beLikes;

	private int likes;

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getWorks() {
		return works;
	}

	public void setWorks(int works) {
		this.works = works;
	}

	public int getBeLikes() {
		return beLikes;
	}

	public void setBeLikes(int beLikes) {
		this.beLikes = beLikes;
	}

}
