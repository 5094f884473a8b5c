/*
 * Comment author info that keeps two copies each of nick and face: the V3 setters fill the
 * lowercase fields and the plain setters fill the capitalised ones.
 */
package com.app.bean.comment;

import com.app.utils.StringUtil;

/**
 * 评论用户信息
 * 
 * @ClassName: CommentUserInfo
 * 
 */
public class CommentUserInfo {

	private int id;

	private String nick;

	private String face;

	private String Nick;

	private String Face;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The lowercase value wins when StringUtil reports it non-empty; otherwise the capitalised one
	 * is returned, which is null if setNick was never called.
	 */
	public String getNick() {
		return !StringUtil.isEmptyString(nick) ? nick : Nick;
	}

	public void setNickV3(String nick) {
		this.nick = nick;
	}

	public void setFaceV3(String face) {
		this.face = face;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

	/**
	 * Same precedence as getNick: setFaceV3's value first, else the value from setFace.
	 */
	public String getFace() {
		return !StringUtil.isEmptyString(face) ? face : Face;
	}

	public void setFace(String face) {
		Face = face;
	}

}
