/*
 * Account-detail record that mixes numeric types: income and defray are floats, balance and
 * history are doubles, frozen is an int and uptime is a long.
 */
package com.app.bean.jsfgl.cwgl;

public class ZhmxJsoNData {

	private int id;
	private float income;
	private float defray;
	/**
	 * balance is a double while income and defray are floats, so arithmetic that mixes them
	 * promotes to double.
	 */
	private double balance;
	private double history;
	private int frozen;
	/**
	 * uptime is held as a long; its unit is not fixed by this class.
	 */
	private long uptime;

	public float getIncome() {
		return income;
	}

	public void setIncome(float income) {
		this.income = income;
	}

	public float getDefray() {
		return defray;
	}

	public void setDefray(float defray) {
		this.defray = defray;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getHistory() {
		return history;
	}

	public void setHistory(double history) {
		this.history = history;
	}

	public int getFrozen() {
		return frozen;
	}

	public void setFrozen(int frozen) {
		this.frozen = frozen;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

}
