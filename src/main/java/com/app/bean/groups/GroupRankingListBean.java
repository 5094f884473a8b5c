/*
 * Serializable ranking row that pairs a user, both as a UserInfoBean and as a bare user_id, with
 * two double totals.
 */
package com.app.bean.groups;

import com.app.bean.user.UserInfoBean;

import java.io.Serializable;

/**
 * @ClassName: GroupRankingListBean
 */
public class GroupRankingListBean implements Serializable {

	/**
	 * total_time and total_long are doubles and stay 0.0 until their setters are called.
	 */
	private double total_time;

	private double total_long;

	/**
	 * user and user_id are set independently; nothing here keeps user_id equal to the nested
	 * user's id.
	 */
	private UserInfoBean user;

	private int user_id;

	public UserInfoBean getUser() {
		return user;
	}

	public void setUser(UserInfoBean user) {
		this.user = user;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public double getTotal_time() {
		return total_time;
	}

	public void setTotal_time(double total_time) {
		this.total_time = total_time;
	}

	public double getTotal_long() {
		return total_long;
	}

	public void setTotal_long(double total_long) {
		this.total_long = total_long;
	}

}
