/*
 * Groups tied to a user, split into a list of created and a list of joined GroupVicinityListBean
 * entries.
 */
package com.app.bean.groups;

import java.util.List;

/**
 * 用户加入和创建的
 * 
 * @ClassName: GroupUserBean
 * 
 */
public class GroupUserBean {

	/**
	 * Both lists stay null until set, so callers must null-check them before iterating.
	 */
	private List<GroupVicinityListBean> create;

	private List<GroupVicinityListBean> join;

	public List<GroupVicinityListBean> getCreate() {
		return create;
	}

	public void setCreate(List<GroupVicinityListBean> create) {
		this.create = create;
	}

	public List<GroupVicinityListBean> getJoin() {
		return join;
	}

	public void setJoin(List<GroupVicinityListBean> join) {
		this.join = join;
	}

}
