/*
 * Shows one coach's profile, fetched by the gid and id intent extras. onActivityCreate finds the
 * web view and banner, starts the load through emptyLayoutClick, and sets the avatar to open
 * UserCenterActivity. onSuccess fills the banner, avatar, name, gender icon, lesson count, level,
 * rating and content. It also records the user id that the avatar tap needs, while error switches
 * to view state 2 for failed replies.
 */
package com.app.ui.activity.jsf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.jsf.JmjsJsfJlksDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsJsfJlksDetailActivity extends BaseActivity<JmjsJsfJlksDetailBean> implements BaseBanner.OnItemClickL {

    private AppImageListBanner appImageListBanner;
    MyAppWebView webview;

    /**
     * Filled from the reply's user_id; while it is 0, a tap on the avatar is ignored.
     */
    private int mUserId;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        webview = (MyAppWebView) findView(R.id.jlkj_web_id);
        appImageListBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        emptyLayoutClick();
        findViewById(R.id.jmjs_main_area_img_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive id opens the user page, so a tap before the data arrives, or
                // with a non-positive id, does nothing.
                if (mUserId > 0) {
                    Intent in = new Intent();
                    in.putExtra("id", mUserId);
                    startMyActivity(in, UserCenterActivity.class);
                }
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jms_jsf_jlkj_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void emptyLayoutClick() {
        // Sends the request first, then sets view state 3 until onSuccess sets 0 or 1, or error
        // sets 2.
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The path is built from the gid and id extras, each 0 when missing.
        // JmjsJsfBuyKcDetailActivity sends both extras when a coach item's child view is tapped.
        OkGo.get("https://v2.api.gym-app.example:86/gyms/" + getIntent().getIntExtra("gid", 0) + "/coachs/" + getIntent().getIntExtra("id", 0))
                .execute(new HttpResponeListener(new TypeToken<JmjsJsfJlksDetailBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(JmjsJsfJlksDetailBean result, Call call, Response response) {

        if (result != null) {
            //-------------------banner------------------------//
            mUserId = result.getUser_id();
            // When there are banners, the height is set from the screen width and each string is
            // wrapped in an AppAdvertBean before scrolling starts. When there are none, the banner
            // is hidden from the layout.
            if (result.getBanners() != null && result.getBanners().size() != 0) {
                AppConfig.setViewLayoutViewHeight(appImageListBanner, 450, 800, AppConfig.getScreenWidth());
                appImageListBanner.setOnItemClickL(this);
                List<AppAdvertBean> data = new ArrayList<>();
                for (int i = 0; i < result.getBanners().size(); i++) {
                    AppAdvertBean item = new AppAdvertBean();
                    item.setBanner(result.getBanners().get(i));
                    data.add(item);
                }
                appImageListBanner.setSource(data);
                appImageListBanner.startScroll();
            } else {
                appImageListBanner.setVisibility(View.GONE);
            }

            // The avatar image loads into the same view whose click listener uses mUserId.
            ThisAppApplication.downLoadImage(result.getFace(), ((ImageView) findView(R.id.jmjs_main_area_img_id)));

            TextView name = ((TextView) findView(R.id.jmjs_main_jlkj_title_id));
            ImageView six = ((ImageView) findView(R.id.jmjs_main_jlkj_six_id));
            TextView cs = ((TextView) findView(R.id.jmjs_main_jlkj_num_id));
            TextView jb = ((TextView) findView(R.id.jmjs_main_jlkj_jb_id));
            AppCompatRatingBar bar = ((AppCompatRatingBar) findView(R.id.kc_item_rating_bar_id));
            name.setText(result.getName());
            // A gender of 0 picks gender01, and any other value picks gender00.
            six.setBackgroundResource(result.getGender() == 0 ? R.mipmap.gender01 : R.mipmap.gender00);
            cs.setText("销课节数：" + result.getTeaching());
            jb.setText("级别：" + result.getLevel());
            bar.setRating(result.getStar());
            webview.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(result.getContent())));
            isVisableView(0);
        } else {
            isVisableView(1);
        }
        super.onSuccess(result, call, response);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void error(Response response) {
        // A null or non-200 response switches to state 2; a 200 that passes through here leaves
        // the state onSuccess set.
        if (response == null || response.code() != 200) // onSuccess 也会调到这里
            isVisableView(2);
        super.error(response);
    }

}
