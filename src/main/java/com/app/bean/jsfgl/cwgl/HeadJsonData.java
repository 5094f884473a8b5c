/*
 * Three independent float amounts with plain accessors; none is derived from the others, so any
 * total must be summed by callers. As floats, they keep only about seven significant digits.
 */
package com.app.bean.jsfgl.cwgl;

public class HeadJsonData {
	// 已入账金额
	private float payment;
	// 线上销售
	private float online;
	// 线下销售
	private float offline;

	public float getPayment() {
		return payment;
	}

	public void setPayment(float payment) {
		this.payment = payment;
	}

	public float getOnline() {
		return online;
	}

	public void setOnline(float online) {
		this.online = online;
	}

	public float getOffline() {
		return offline;
	}

	public void setOffline(float offline) {
		this.offline = offline;
	}

}
