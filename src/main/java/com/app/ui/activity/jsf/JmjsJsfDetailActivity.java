/*
 * Shows a club's detail page, loaded from the server by the id intent extra. onActivityCreate
 * finds the banner and calls requestData. onSuccess fills the hours, phone, visitor counts, price,
 * summary, address, name, package rows and banner images, and keeps the bean as the web view's
 * tag. click reads that tag to open the map at the club's location, or it opens the scanner;
 * finish adds a closing animation.
 */
package com.app.ui.activity.jsf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.LocationBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.club.JmjsClubRecommend;
import com.app.bean.club.JmsjClubDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 俱乐部详情
 */

public class JmjsJsfDetailActivity extends BaseActivity<JmsjClubDetailBean> {

    private AppImageListBanner mAppImageBanner;
    /**
     * Assigned only in onSuccess, so it stays null until the first successful load; click checks
     * for that.
     */
    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        isFinish = true;
        mAppImageBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_jsf_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Inflates one price row per package, showing the title and the price followed by the unit,
     * and appends it to the root. Existing children are not removed first.
     */
    private void initRecomment(List<JmjsClubRecommend> ls) {

        LinearLayout root = (LinearLayout) findView(R.id.jsf_detail_recomment_root_id);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < ls.size(); i++) {
            View v = inflater.inflate(R.layout.jmjs_jsf_price_item_layout, null);
            TextView title = ViewFindUtils.find(v, R.id.jsf_price_item_title_txt_id);
            TextView price = ViewFindUtils.find(v, R.id.jsf_price_item_price_txt_id);
            title.setText(ls.get(i).getTitle());
            price.setText(ls.get(i).getPrice() + ls.get(i).getUnit());
            root.addView(v);
        }

    }

    @Override
    protected void requestData() {
        // The request is tagged with the activity so OkGo can match it by that tag. The parsed
        // JmsjClubDetailBean comes back through onSuccess.
        OkGo.get("https://v2.api.gym-app.example:86/gyms/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<JmsjClubDetailBean>() {
                }, this));
    }

    @Override
    public void onSuccess(JmsjClubDetailBean result, Call call, Response response) {
        if (result != null) {
            TextView time = (TextView) findView(R.id.jsf_detail_time_id);
            time.setText(result.getBusiness());
            TextView tel = (TextView) findView(R.id.jsf_detail_tel_id);
            // The mask is cleared before setText because auto-linking is applied when text is set,
            // so the number shows as plain text.
            tel.setAutoLinkMask(0);

            TextView currentPeople = (TextView) findView(R.id.jsf_detail_number_id);
            TextView todayPeople = (TextView) findView(R.id.jsf_detail_ljnumber_id);
            TextView price = (TextView) findView(R.id.jsf_detail_price_id);
            price.setText("￥" + AppConfig.formatStringZero("" + result.getPrice()));

            currentPeople.setText(result.getCurrentPeople()+"人");
            todayPeople.setText(result.getTodayPeople()+"人");
            myAppWebView = (MyAppWebView) findView(R.id.jsf_detail_remark_id);
            tel.setText(result.getTel());
            myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(result.getSummary())));
            // click reads the location from the bean kept here.
            myAppWebView.setTag(result);
            LocationBean loc = result.getLocation();
            if (loc != null) {
                TextView area = (TextView) findView(R.id.jsf_detail_area_id);
                area.setText("地址：" + loc.getAddress());
                area.setTag(loc);
            }
            TextView name = (TextView) findView(R.id.jsf_detail_title_id);
            name.setText(result.getName());
            //Recomment
            initRecomment(result.getPackages());
            // When the banner list is empty, the business value is appended so the block below has
            // one entry to show. A null list skips the banner entirely.
            if (result.getBanners() != null && result.getBanners().size() == 0) {
                result.getBanners().add(result.getBusiness());
            }

            if (result.getBanners() != null && result.getBanners().size() > 0) {

                List<AppAdvertBean> ls = new ArrayList<>();
                for (String temp : result.getBanners()) {
                    AppAdvertBean bean = new AppAdvertBean();
                    bean.setBanner(temp);
                    ls.add(bean);
                }
                mAppImageBanner.setSource(ls);
                mAppImageBanner.startScroll();
            }
        }
        super.onSuccess(result, call, response);
    }

    @Override
    public void finish() {
        // Runs after super.finish so the closing animation follows the finish request.
        super.finish();
        ActivityStartAndFinshAnimation.ActivityFinishUpDown(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.jsf_detail_area_root_id:
                // Until onSuccess has stored the bean, a tap on the address does nothing.
                if (myAppWebView != null && myAppWebView.getTag() != null) {
                    JmsjClubDetailBean bean = (JmsjClubDetailBean) myAppWebView.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("_location", bean.getLocation());
                    startMyActivity(intent, JmjsMapToAddressActivity.class);
                }
                break;
            case R.id.jsf_detail_code_id:
                startMyActivity(AppCaptureActivity.class);
                break;
        }
        // The base handler runs for every click after the switch, including the two cases handled
        // here.
        super.click(v);
    }
}
