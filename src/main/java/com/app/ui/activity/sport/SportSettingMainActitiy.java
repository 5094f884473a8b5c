/*
 * Settings screen for outdoor sports: a switch shows and stores the sport-play preference, and one
 * row opens the offline map screen.
 */
package com.app.ui.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.offlinemap.OfflineMapActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

public class SportSettingMainActitiy extends BaseActivity<String> implements
		CompoundButton.OnCheckedChangeListener {
	private Switch mSASwitch;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		mSASwitch = (Switch) findView(R.id.sports_setting_switch_id);
		mSASwitch.setOnCheckedChangeListener(this);
		// The listener is attached first, so if the stored value differs from the switch's initial
		// state the callback fires and writes that same value back.
		mSASwitch.setChecked(SharedPreferencesUtil.getInstance().getSportPlay());
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.sports_setting_main_layout;
	}

	@Override
	protected String getTitleText() {
		// Type 1 titles the screen outdoor running; any other value, including a missing extra,
		// gives outdoor cycling.
		return getIntent().getIntExtra("type",0)==1?"户外跑步":"户外骑行";
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.sports_setting_offline_id) {
			startMyActivity(OfflineMapActivity.class);
		}
		super.click(v);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferencesUtil.getInstance().setSportPlay(isChecked);
	}
}
