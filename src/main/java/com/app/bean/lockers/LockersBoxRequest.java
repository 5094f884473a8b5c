/*
 * Locker box request that carries a box number and a password, both as Strings.
 */
package com.app.bean.lockers;

/**
 * 储物柜箱子的请求参数
 * 
 * @ClassName: LockersBoxRequest
 * 
 */
public class LockersBoxRequest {

	private String boxno;

	/**
	 * pwd is held exactly as given; nothing here checks or transforms it.
	 */
	private String pwd;

	public String getBoxno() {
		return boxno;
	}

	public void setBoxno(String boxno) {
		this.boxno = boxno;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
