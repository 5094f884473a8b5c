/*
 * Hosts UserLockersFragment in its container and sends the pickup button to the scan screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.ui.fragment.user.UserLockersFragment;
import com.jinmei.jmjs.R;

/**
 * 我的储物柜界面
 */
public class JmjsUserLockerActivity extends BaseActivity<String> {
	private UserLockersFragment mUserLockersFragment;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		initFragment();
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.user_lockers_layout;
	}

	@Override
	protected String getTitleText() {
		return "我的储物柜";
	}

	/**
	 * If the container already holds the fragment, as when the activity is recreated from saved
	 * state, that fragment is reused and nothing is added. Otherwise a new instance is added and
	 * committed, even if state has already been saved.
	 */
	private void initFragment() {
		mUserLockersFragment = (UserLockersFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
		if (mUserLockersFragment != null) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (mUserLockersFragment == null) {
			mUserLockersFragment = new UserLockersFragment();
		} else {
			ft.remove(mUserLockersFragment);
		}
		ft.add(R.id.dynamic_detail_fg_id, mUserLockersFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void click(View v) {
		   // The pickup button opens the scanner; other taps go to super.click.
		   if(v.getId()== R.id.user_lockers_qu_id){
			   startMyActivity(AppCaptureActivity.class);
		   }else{
			super.click(v);
		   }
	}
}
