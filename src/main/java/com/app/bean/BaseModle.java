/*
 * Serializable base type carrying a single int id through getID/setID.
 */
package com.app.bean;

import java.io.Serializable;

public class BaseModle implements Serializable {

	private int id;

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

}
