/*
 * Mutable holder of the values for a new activity: a face string, a LocationBean, an
 * AcitivityTime, title, introduce and prompt text, two int counts, two group ids and a tags
 * string. It has no logic: each getter returns the last value set, and fields never set keep Java
 * defaults (null for references, 0 for ints).
 */
package com.app.bean.activity;

import com.app.bean.LocationBean;

public class createActivityBean {

	private String face;

	private LocationBean location;

	private AcitivityTime time;

	private String title;

	private String introduce;

	private String prompt;

	/**
	 * Held as an int that stays 0 until setDeadline is called, so an explicit 0 cannot be told
	 * apart from an unset value.
	 */
	private int deadline;

	private int sign_people;

	/**
	 * g_groups_id and group_id are separate fields with separate setters; setting one leaves the
	 * other unchanged.
	 */
	private int g_groups_id;

	private int group_id;

	/**
	 * tags is one String, not a list; any splitting into parts is left to callers.
	 */
	private String tags;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public LocationBean getLocation() {
		return location;
	}

	public void setLocation(LocationBean location) {
		this.location = location;
	}

	public AcitivityTime getTime() {
		return time;
	}

	public void setTime(AcitivityTime time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public int getDeadline() {
		return deadline;
	}

	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}

	public int getSign_people() {
		return sign_people;
	}

	public void setSign_people(int sign_people) {
		this.sign_people = sign_people;
	}

	public int getG_groups_id() {
		return g_groups_id;
	}

	public void setG_groups_id(int g_groups_id) {
		this.g_groups_id = g_groups_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
