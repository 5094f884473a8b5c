/*
 * Wraps a single JsfglStatusBean under the field name stats.
 */
package com.app.bean.jsfgl;

public class JsfglMainBean {

	private JsfglStatusBean stats;

	public JsfglStatusBean getStats() {
		return stats;
	}

	public void setStats(JsfglStatusBean stats) {
		this.stats = stats;
	}

}
