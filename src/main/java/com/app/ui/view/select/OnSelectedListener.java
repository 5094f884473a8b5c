/*
 * Callback that receives the user id and avatar passed on selection.
 */
package com.app.ui.view.select;

public interface OnSelectedListener {

	void onSelected(String user_id, String avatar);
	
}
