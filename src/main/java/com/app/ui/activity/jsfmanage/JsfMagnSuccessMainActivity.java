/*
 * Shows a management dashboard screen that fetches two things when it is created: a list of
 * pictures for a scrolling banner and a JsfglMainBean whose stats fill four text views. The
 * picture response is parsed here from a raw string, while the stats response is parsed by a typed
 * listener and handed back to this activity's onSuccess. Taps on the screen's view ids open other
 * list or detail activities, some with a "type" extra.
 */
package com.app.ui.activity.jsfmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.jsfgl.JsfglMainBean;
import com.app.bean.jsfgl.jsfPublicityImgListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsfglOpreaLogListActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglAccountListMainActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglPermissionActivity;
import com.app.ui.activity.jsfmanage.finance.FinanceManagListActivity;
import com.app.ui.activity.jsfmanage.finance.FinancePrivateKcJlListActivity;
import com.app.ui.activity.jsfmanage.finance.FinanceYearCardListActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglDayDetailListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglDayOrderListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHybdListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHyglListMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceLogListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfInfoActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsjlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsnkListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfLockerslListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfPrivateKcListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfPrivateManagListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfTkjlListActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The type argument JsfglMainBean matches the bean that onSuccess receives from the stats request.
 */
public class JsfMagnSuccessMainActivity extends BaseActivity<JsfglMainBean> {
	/**
	 * Assigned only after a picture response yields at least one item, so it stays null until
	 * then.
	 */
	AppImageListBanner mAppImageListBanner;
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// The two requests are started one after the other, and nothing here orders their
		// responses or makes either depend on the other.
		getBanner();
		requestData();
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.jsfgl_success_magn_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "健身房管理";
	}

	@Override
	public void click(View view) {
		// Each case breaks out of the switch rather than returning, so every click, matched or
		// not, still reaches super.click below.
		switch(view.getId())
		{
			case R.id.click1:
				startMyActivity(JsglDayDetailListMainActivity.class);
				break;
			case R.id.click2:
				// click2 and click3 open the same activity as click1 but add "type" as 1 or 2,
				// while click1 passes no extra at all.
				Intent ii = new Intent();
				ii.putExtra("type", 1);
				startMyActivity(ii, JsglDayDetailListMainActivity.class);
				break;
			case R.id.click3:
				Intent ii2 = new Intent();
				ii2.putExtra("type", 2);
				startMyActivity(ii2, JsglDayDetailListMainActivity.class);
				break;
			case R.id.click4:
				startMyActivity(JsglDayOrderListMainActivity.class);
				break;

			case R.id.msg_rlsb_root_id:
				// 人脸识别
				startMyActivity(JsfglJsfAiFaceListActivity.class);
				break;

			case R.id.msg_rlsbjl_root_id:
				// 人脸识别记录
				startMyActivity(JsfglJsfAiFaceLogListActivity.class);
				break;

			case R.id.msg_cwg2_root_id:
				// 储物柜管理
				startMyActivity(JsfglJsfLockerslListActivity.class);
				break;
			case R.id.msg_tkjr_root_id:
				startMyActivity(JsfglJsfTkjlListActivity.class);
				break;
			case R.id.msg_nktj_root_id:
				startMyActivity(FinanceYearCardListActivity.class);
				break;
			// This id and msg_nktj_root_id open the same activity, as do the pairs
			// msg_zhmx/msg_fw, msg_bk/msg_jsnk and msg_hy/msg_ckhy.
			case R.id.msg_nktj_click_root_id:
				startMyActivity(FinanceYearCardListActivity.class);
				break;
			case R.id.msg_sjkc_root_id:
				startMyActivity(JsfglJsfPrivateKcListActivity.class);
				break;
			case R.id.msg_sjkctj_root_id:
				startMyActivity(FinancePrivateKcJlListActivity.class);
				break;
			case R.id.msg_jsjr_root_id:
				startMyActivity(JsfglJsfJsjlListActivity.class);
				break;
			case R.id.msg_jsjl_root_id:
				startMyActivity(JsfglJsfPrivateManagListActivity.class);
				break;

			case R.id.msg_zhmx_root_id:
				startMyActivity(FinanceManagListActivity.class);
				break;
			case R.id.msg_fw_root_id:
				startMyActivity(FinanceManagListActivity.class);
				break;
			case R.id.msg_jbxx_root_id:
				startMyActivity(JsfglJsfInfoActivity.class);
				break;
			case R.id.msg_bk_root_id:
				startMyActivity(JsfglJsfJsnkListActivity.class);
				break;
			case R.id.msg_jsnk_root_id:
				startMyActivity(JsfglJsfJsnkListActivity.class);
				break;
			case R.id.msg_qxgl_root_id:
				startMyActivity(JsglPermissionActivity.class);
				break;
			case R.id.msg_czrz_root_id:
				startMyActivity(JsfglOpreaLogListActivity.class);
				break;
			case R.id.msg_zhgl_root_id:
				startMyActivity(JsglAccountListMainActivity.class);
				break;
			case R.id.msg_hybd_root_id:
				startMyActivity(JsglHybdListMainActivity.class);
				break;
			case R.id.msg_hy_root_id:
				startMyActivity(JsglHyglListMainActivity.class);
				break;
			case R.id.msg_ckhy_root_id:
				startMyActivity(JsglHyglListMainActivity.class);
				break;
		}

		super.click(view);
	}
	
	private void getBanner()
	{
		// A plain string listener is used here, so the JSON body is parsed by hand in onSuccess
		// below.
		OkGo.get("https://v2.api.fitness-app.example:86/manage/gym/pictures").execute(new StringResponeListener() {

			@Override
			public void onSuccess(String data, Call call, Response response) {

				// The banner is set up only for HTTP 200 with a non-empty body; any other response
				// leaves it as it was.
				if(response.code() == 200 && !StringUtil.isEmptyString(data))
				{
					List<jsfPublicityImgListBean> bean = Convert.getListFromJSON(data, jsfPublicityImgListBean[].class);

					// A null or empty list also leaves the banner untouched and
					// mAppImageListBanner unassigned.
					if(bean != null && bean.size() > 0)
					{
						mAppImageListBanner = (AppImageListBanner) findView(R.id.jsfgl_main_banner_id);
						mAppImageListBanner.setVisibility(View.VISIBLE);

						List<AppAdvertBean> ls = new ArrayList<>();

						// Each picture's file becomes the banner value of a new AppAdvertBean, in
						// list order, so three pictures give three beans.
						for(jsfPublicityImgListBean temp : bean)
						{
							AppAdvertBean tt = new  AppAdvertBean();
							tt.setBanner(temp.getFile());

							ls.add(tt);
						}

						mAppImageListBanner.setSource(ls);
						// Scrolling starts only after setSource, so it runs over the list just
						// built.
						mAppImageListBanner.startScroll();
					}

				}
			}
		});
	}
	
	@Override
	protected void requestData()
	{
		// The listener is given a TypeToken to parse the body as JsfglMainBean and is given this
		// activity, whose onSuccess then receives the result.
		OkGo.get("https://v2.api.fitness-app.example:86/manage")
			.execute(new HttpResponeListener<>(new TypeToken<JsfglMainBean>() {}, this));
		
		super.requestData();
	}
	
	@Override
	public void onSuccess(JsfglMainBean d, Call response, Response data) {

		// The parameter named data is the HTTP Response and response is the Call; if any check
		// fails, the four text views keep whatever text they had.
		if(data != null && data.code() == 200 && d != null && d.getStats() != null)
		{
			TextView t1 = (TextView) findView(R.id.txt1);
			TextView t2 = (TextView) findView(R.id.txt2);
			TextView t3 = (TextView) findView(R.id.txt3);
			TextView t4 = (TextView) findView(R.id.txt4);

			// Concatenating with "" turns each stat into text, so a value of 5 is shown as "5".
			t1.setText(""+d.getStats().getS1());
			t2.setText(""+d.getStats().getS2());
			t3.setText(""+d.getStats().getS3());
			t4.setText(""+d.getStats().getS4());
		}

		// The parent's onSuccess is called whether or not the stats were shown.
		super.onSuccess(d, response, data);
	}

}
