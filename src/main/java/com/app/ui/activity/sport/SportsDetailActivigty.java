/*
 * Shows one finished workout, fetched by the intent's "id" extra. It displays distance, start
 * time, duration, speed and calories, the owner's nickname and face, and for outdoor sessions the
 * smoothed trail on a map. Type -1 marks a treadmill session, which gets a downloaded background
 * image instead of a map, so every map call checks aMap or mMapView for null. After the trail is
 * drawn, a delayed map screenshot is saved to a file that onDestroy deletes. The share button
 * builds post text from the shown distance and duration and opens the post screen.
 */
package com.app.ui.activity.sport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.sports.SportRunDetailTrailListBean;
import com.app.bean.sports.SportsRunnDetialBean;
import com.app.bean.user.UserCenterInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.dzk.JmjsHotDzkActivity;
import com.app.ui.activity.find.FindDynamicSendActivity;
import com.app.ui.activity.map.PathSmoothTool;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.app.utils.common.ImageUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SportsDetailActivigty extends BaseActivity<SportsRunnDetialBean> implements AMap.OnMapScreenShotListener{
	private AMap aMap;
	private MapView mMapView;
	private Handler mHandler = new Handler();

	protected void onActivityCreate(Bundle savedInstanceState) {
		if(getIntent().getIntExtra("type", 0)==-1){
			findViewById(R.id.sports_pbj_img_id).setVisibility(View.VISIBLE);
			getUserBg();
		}else{
			mMapView = (MapView) findView(R.id.sports_detail_map_id);
			mMapView.setVisibility(View.VISIBLE);
			aMap = mMapView.getMap();
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			// The map view must get onCreate with the saved state before use; the lifecycle
			// methods below forward to it in the same way.
			mMapView.onCreate(savedInstanceState);
		}
		
		requestData();
		// When "issafe" is true, both the share area and its button are hidden.
		if(!getIntent().getBooleanExtra("issafe", false)){
			findViewById(R.id.run_detail_click_root_id).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.run_detail_click_root_id).setVisibility(View.GONE);
			findViewById(R.id.run_detail_click_id).setVisibility(View.GONE);
		}
	}

	protected int getActivitylayout() {
		return R.layout.sports_run_detail_layout;
	}

	protected String getTitleText() {
		return null;
	}

	@Override
	protected void requestData() {
		OkGo.<SportsRunnDetialBean> get(
				"https://v2.api.fitness.example:86/sports/"
						+ getIntent().getIntExtra("id", 0)).tag(this)
				.execute(new HttpResponeListener(
						new TypeToken<SportsRunnDetialBean>() {
						}, this));
		super.requestData();
	}
	
	/**
	 * Fetches the workout owner's profile as raw JSON and fills in the nickname and face; an empty
	 * body leaves both unchanged.
	 */
	private void getUserInfoCenter(int uid){
		OkGo.<String> get(
				"https://v2.api.fitness.example:86/users/"
						+ uid).tag(this)
				.execute(new StringResponeListener(){
					public void onSuccess(String s, Call call, Response response) {
						if(!StringUtil.isEmptyString(s)){
							UserCenterInfoBean bean = Convert.fromJson(s, UserCenterInfoBean.class);
							TextView nick = (TextView) findView(R.id.run_detail_name_id);
							nick.setText(bean.getNick());
							ImageView face = (ImageView) findView(R.id.user_face_id);
							ThisAppApplication.downLoadImageUserFace(bean.getFace(), face);
						}
					}
				});
	}
	
	/**
	 * Loads the list of share background ads and shows the first banner in the treadmill image; an
	 * empty or missing list leaves the image as it is.
	 */
	private void getUserBg(){
		OkGo.<String> get(
				"https://v2.api.fitness.example:86/ads/sports_share_bg").tag(this)
				.execute(new StringResponeListener(){
					public void onSuccess(String s, Call call, Response response) {
						if(!StringUtil.isEmptyString(s)){
							List<AppAdvertBean> bean = Convert.getListFromJSON(s, AppAdvertBean[].class);
							if(bean!=null&&bean.size()>0){
								ImageView face = (ImageView) findView(R.id.sports_pbj_img_id);
								ThisAppApplication.downLoadImage(bean.get(0).getBanner(), face);
							}
							
						}
					}
				});
	}

	public void onSuccess(SportsRunnDetialBean data, Call call,
			Response response) {
		if (data != null) {
			// The profile request and the trail drawing start before the text fields are filled;
			// the profile arrives later on its own callback.
			getUserInfoCenter(data.getUser_id());
			initMapLine(data.getTrails());
			TextView gl = (TextView) findView(R.id.run_detail_gl_id);
			TextView time = (TextView) findView(R.id.run_detail_time_id);
			TextView sd = (TextView) findView(R.id.sports_history_count_txt_id);
			TextView ys = (TextView) findView(R.id.sports_history_time_txt_id);
			TextView kl = (TextView) findView(R.id.sports_history_sd_txt_id);
			// The distance value is divided by 1000 for the kilometre label, e.g. 5230 becomes
			// 5.23 before formatting.
			gl.setText("" + AppConfig.formatDouble(data.getLongX() / 1000.00));
			time.setText(AppConfig.getLongTime(data.getIntime(), "yyyy-MM-dd HH:mm"));
			// The raw duration is kept as this view's tag for the share click, which returns early
			// until the tag exists. The label gets the value multiplied by 1000, e.g. 1800 becomes
			// 1800000.
			ys.setTag(data.getTime());
			ys.setText(AppConfig.formatTime(data.getTime()*1000));
			kl.setText("" + data.getConsume());
			sd.setText(""+data.getSpeed());
			// The share bean is stored on the title share button's tag; click reads it back from
			// there.
			findViewById(R.id.app_title_shared_root).setTag(data.getShare());
		}
		super.onSuccess(data, call, response);
	}
	
	

	private void initMapLine(List<SportRunDetailTrailListBean> data) {
		// Only outdoor sessions have a map, so a treadmill detail never draws a trail or takes a
		// screenshot.
		if(aMap!=null){
			List<LatLng> ls = new ArrayList<LatLng>();
			for (int i = 0; i < data.size(); i++) {
					LatLng ll = new LatLng(data.get(i).getLat(), data.get(i)
							.getLng());
					ls.add(ll);
			}
			PathSmoothTool sm = new PathSmoothTool();
			// Raw trail points are smoothed before drawing, and the smoothed list is also used for
			// the camera bounds and the start and end markers.
			ls = sm.pathOptimize(ls);
			aMap.addPolyline(new PolylineOptions().addAll(ls).width(10)
					.color(getResources().getColor(R.color.kc_detail_tab_txt_color))
					.visible(true).geodesic(true));
			movePosition(ls);
			// Markers are added only when the trail has at least one point; with a single point,
			// both markers sit on the same spot.
			if (data != null && data.size() != 0 && ls.size() > 0) {
				aMap.addMarker(//开始点
								new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(BitmapFactory.decodeResource(
																getResources(),R.mipmap.run_map_start)))
										.position(ls.get(0)));
				aMap.addMarker(//结束点
								new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(BitmapFactory.decodeResource(
																getResources(),R.mipmap.run_map_end)))
										.position(ls.get(ls.size() - 1)));
			}
			screenToImageView();
		}
		
		
	}
	
	private void movePosition(List<LatLng> newbounds) {
		// Fits the camera to every trail point with 50 pixels of padding.
		aMap.animateCamera(CameraUpdateFactory
				.newLatLngBounds(getBounds(newbounds), 50));
	}
	
	private LatLngBounds getBounds(List<LatLng> pointlist) {
		LatLngBounds bounds;
		LatLngBounds.Builder b = LatLngBounds.builder();
		if (pointlist == null) {
			return b.build();
		}
		for (int i = 0; i < pointlist.size(); i++) {
			b.include(pointlist.get(i));
		}
		bounds = b.build();
		return bounds;
	}

	/**
	 * Waits one second before asking for the screenshot, so it is taken after the camera animation
	 * started in movePosition has run for a second; the bitmap arrives in onMapScreenShot.
	 */
	private void screenToImageView(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				aMap.getMapScreenShot(SportsDetailActivigty.this);
			}
		}, 1000);
		
    }

	public void click(View v) {
		if (v.getId() == R.id.run_detail_click_id) {// 分享
			TextView gl = (TextView) findView(R.id.run_detail_gl_id);
			TextView ys = (TextView) findView(R.id.sports_history_time_txt_id);
			// Sharing does nothing until onSuccess has stored the duration tag.
			if (ys.getTag() == null) {
				return;
			}
			int time = (int) ys.getTag();
			Intent in = new Intent();
			// The type extra passed on is 1 for both outdoor kinds and -1 for treadmill. The text
			// treats type 1 as outdoor running, -1 as treadmill and anything else as outdoor
			// cycling, each with the shown distance and the formatted duration.
			in.putExtra("type", 1);
			int type = getIntent().getIntExtra("type", 0);
			in.putExtra("id", getIntent().getIntExtra("id", 0));
			if(type==-1){
				in.putExtra("type", -1);
			}
			if(type==1){
				in.putExtra("txt", "完成户外跑步"+gl.getText().toString()+"公里，用时"+ AppConfig.formatTimeFm(time)); 	
			}else if(type==-1){
				in.putExtra("txt", "完成跑步机跑步"+gl.getText().toString()+"公里，用时"+ AppConfig.formatTimeFm(time));
			}else{
				in.putExtra("txt", "完成户外骑行"+gl.getText().toString()+"公里，用时"+ AppConfig.formatTimeFm(time));
			}
			startMyActivity(in, FindDynamicSendActivity.class);
		}else if (v.getId() == R.id.app_title_shared_root) {// 分享
			if (v.getTag() != null) {
				ShareBean sh = (ShareBean) v.getTag();
				sharedShowDialog(sh.getLogo(), sh.getDescription(),
						sh.getTitle(), sh.getLink());
			} else {
				// Without a share bean, e.g. before the detail has loaded, the title button falls
				// through to updateVersion(false, false).
				updateVersion(false, false);
			}
		}else if(v.getId()==R.id.run_detail_ls_click_id){//话题
			Intent in=new Intent();
			in.putExtra("type", 1);
			startMyActivity(in, JmjsHotDzkActivity.class);
		}
		else {
			super.click(v);
		}
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		// Saves the screenshot as sharemap.jpg under the app save path at quality 60; a failure is
		// only printed, so no file is left for later use.
		try {
            ImageUtils.saveImageToSD(this, AppConstant.FILE_SAVEPATH+"sharemap.jpg", bitmap,
                    60);
        } catch (Exception e) {
            e.printStackTrace();
        }  
	}

	protected void onResume() {
		super.onResume();
		if(mMapView!=null){
			mMapView.onResume();
		}
	}

	protected void onPause() {
		super.onPause();	
		if(mMapView!=null){
			mMapView.onPause();
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mMapView!=null){
			mMapView.onSaveInstanceState(outState);
		}
	}
	
	protected void onDestroy() {
		// Pending screenshot requests are dropped first so none runs against a destroyed map; the
		// saved screenshot file is then deleted.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();	
		if(mMapView!=null){
			mMapView.onDestroy();
		}
		FileUtils.deleteFile(AppConstant.FILE_SAVEPATH+"sharemap.jpg");
	}

}
