/*
 * Shows a user's running or cycling statistics as four swipeable pages. On create it only fetches
 * the stats. The tabs, pager and fragments are built once a non-null response comes back. The day,
 * week and month lists then go to three chart fragments, and the whole bean goes to a summary
 * fragment. The intent extra "type" picks both the title and the stats path that is fetched.
 */
package com.app.ui.activity.sport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bean.sports.SportsStatItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.sports.SportsHisoryAllFragment;
import com.app.ui.fragment.sports.SportsHisoryChartFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SportHistoryMainActivity extends BaseActivity<SportsStatItemBean> {
	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragment;
	private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		requestData();
	}

	/**
	 * Builds the pages in a fixed order that onSuccess depends on: indexes 0 to 2 are chart
	 * fragments with setmType 0, 1 and 2, matching the day, week and month tabs, and index 3 is
	 * the summary fragment. Reordering here breaks the casts in onSuccess.
	 */
	private void initFragment() {

		mSlidingTabLayout = (SlidingTabLayout) findView(R.id.sport_histort_tab_id);
		mViewPager = (ViewPager) findView(R.id.sport_histort_vpage_id);
		String[] mStrs = new String[] { "日", "周", "月", "总" };
		mFragment = new ArrayList<Fragment>();
		SportsHisoryChartFragment mSportsHisoryChartFragment1 = new SportsHisoryChartFragment();
		SportsHisoryChartFragment mSportsHisoryChartFragment2 = new SportsHisoryChartFragment();
		SportsHisoryChartFragment mSportsHisoryChartFragment3 = new SportsHisoryChartFragment();
		SportsHisoryAllFragment mSportsHisoryAllFragment = new SportsHisoryAllFragment();

		mSportsHisoryChartFragment1.setmType(0);
		mSportsHisoryChartFragment2.setmType(1);
		mSportsHisoryChartFragment3.setmType(2);
		mFragment.add(mSportsHisoryChartFragment1);
		mFragment.add(mSportsHisoryChartFragment2);
		mFragment.add(mSportsHisoryChartFragment3);
		mFragment.add(mSportsHisoryAllFragment);

		mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(
				getSupportFragmentManager(), mFragment);
		mViewPager.setAdapter(mFragmentStatePagerAdapter);

		// The four titles are day, week, month and total, one per page, in the same order as the
		// fragment list.
		mSlidingTabLayout.setViewPager(mViewPager, mStrs);
		mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			public void onTabSelect(int position) {

			}

			public void onTabReselect(int position) {

			}
		});
	}

	protected int getActivitylayout() {
		return R.layout.sport_history_main_layout;
	}

	protected String getTitleText() {
		int type = getIntent().getIntExtra("type", 0);
		// Type 0, which is also the default when the extra is missing, titles the screen as
		// running; every other value titles it as cycling.
		return type == 0 ? "跑步" : "骑行";
	}

	@Override
	protected void requestData() {
		int type = getIntent().getIntExtra("type", 0);
		String resource = "https://v2.api.fitness.example:86/sports";
		// Type 0 appends the run stats path and type 1 the riding stats path; any other type
		// requests the bare sports path.
		if (type == 0) {
			resource += "/run/stats";
		} else if (type == 1) {
			resource += "/riding/stats";
		}

		OkGo.<SportsStatItemBean> get(resource).tag(this)
				.execute(new HttpResponeListener(
						new TypeToken<SportsStatItemBean>() {
						}, this));
	}

	public void onSuccess(SportsStatItemBean data, Call call, Response response) {
		if (data != null) {
			// The pages exist only after this call, so the setData calls below must follow it.
			initFragment();
			((SportsHisoryChartFragment) mFragment.get(0)).setData(data
					.getDay());
			((SportsHisoryChartFragment) mFragment.get(1)).setData(data
					.getWeek());
			((SportsHisoryChartFragment) mFragment.get(2)).setData(data
					.getMonth());
			((SportsHisoryAllFragment) mFragment.get(3)).setData(data);
		}
	}
}
