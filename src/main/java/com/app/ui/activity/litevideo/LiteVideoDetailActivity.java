/*
 * Shows a full-screen page that hosts a LiteVideoPlayListFragment. Before the window is set up,
 * the status bar is made transparent with content laid out beneath it. The fragment takes its
 * request type and load setting from the intent. requestData fetches one video by the "id" extra.
 * A non-null result is stored in the intent under "_data" and a fresh fragment is placed in the
 * container.
 */
package com.app.ui.activity.litevideo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.bean.litevedio.VideoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class LiteVideoDetailActivity extends BaseActivity<VideoBean> {
	private LiteVideoPlayListFragment mLiteVideoListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so the window flags are in place before the base
		// class's onCreate.
		setToolbarTran();
		super.onCreate(savedInstanceState);
	}

	private void setToolbarTran() {
		// Below Android M the window keeps its default bars.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			// These flags let the content draw under the now transparent status bar.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		initFragment();
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.lite_video_detail_layout;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	private void initFragment() {
		// Each call builds a new fragment. A "type" extra above 0 turns its loading off, and a
		// missing "mRequestType" extra passes null.
		this.mLiteVideoListFragment = new LiteVideoPlayListFragment();
		if (getIntent().getIntExtra("type", 0) > 0) {
			mLiteVideoListFragment.setIsLoad(false);
		}
		mLiteVideoListFragment.setmRequestType(getIntent().getStringExtra("mRequestType"));
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		tran.replace(R.id.lite_video_play_fg_id, mLiteVideoListFragment);
		tran.commitAllowingStateLoss();
	}

	@Override
	protected void requestData() {
		// A missing id extra requests id 0. This activity is the listener, so the parsed VideoBean
		// arrives in onSuccess below.
		OkGo.<VideoBean>get("https://api.example:86/video/selfies/" + getIntent().getIntExtra("id", 0)).tag(this).execute(new HttpResponeListener(new TypeToken<VideoBean>() {
		}, this));
	}

	/**
	 * A non-null result is stored as a one-item list under "_data". Then a new fragment replaces
	 * the one in the container. A null result only goes to the base handler.
	 */
	@Override
	public void onSuccess(VideoBean videoBean, Call call, Response response) {
		if (videoBean != null) {
			ArrayList<VideoBean> ls = new ArrayList<>();
			ls.add(videoBean);
			getIntent().putExtra("_data", ls);
			initFragment();
		}
		super.onSuccess(videoBean, call, response);
	}
}
