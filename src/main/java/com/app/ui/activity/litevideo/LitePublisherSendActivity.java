package com.app.ui.activity.litevideo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

public class LitePublisherSendActivity extends BaseActivity<String> {
	LitePublishFragment mLitePublishFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		initPublishFragment();
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.lite_user_publish_layout;
	}

	@Override
	protected String getTitleText() {
		return "发布";
	}

	/**
	 * The first call puts a new fragment into the container, in place of one restored after a
	 * recreation. Later calls put the same instance back into the container.
	 * commitAllowingStateLoss lets the commit go through even after state is saved, but then the
	 * change is not kept in saved state.
	 */
	private void initPublishFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mLitePublishFragment == null) {
			mLitePublishFragment = new LitePublishFragment();
			ft.replace(R.id.publish_fg_id, mLitePublishFragment);
		} else {
			ft.replace(R.id.publish_fg_id, mLitePublishFragment);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {

		default:
			super.click(v);
			break;
		}
	}

}
