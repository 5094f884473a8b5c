/*
 * Request body for posting a comment, with a user, a title, an int key and two content fields
 * whose names differ only in case.
 */
package com.app.bean.comment;

/**
 * 发布评论接口的 请求参数
 * 
 * @ClassName: CommentRequestBean
 * 
 */
public class CommentRequestBean {

	private CommentUserInfo user;

	private String Content;

	private String title;

	private int Key;

	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public CommentUserInfo getUser() {
		return user;
	}

	public void setUser(CommentUserInfo user) {
		this.user = user;
	}

	/**
	 * getContent reads the capitalised Content field, which only setContent fills; setContentV3
	 * writes the lowercase content field instead.
	 */
	public String getContent() {
		return Content;
	}

	public void setContentV3(String content) {
		this.content = content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getKey() {
		return Key;
	}

	public void setKey(int key) {
		Key = key;
	}

}
