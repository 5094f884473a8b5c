/*
 * Fills a gym detail page from one server response. initData calls requestData, which fetches the
 * gym whose id is the host activity's "id" extra (0 if absent). onSuccess writes the result into
 * text views, a web view, an image banner and a list of package rows. It also stores the gym
 * location back into the activity intent as "loc", where other code holding that intent can read
 * it. The banner field is found in initView, so initView must run before a response arrives.
 */
package com.app.ui.fragment.jsf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.LocationBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.club.JmjsClubRecommend;
import com.app.bean.club.JmsjClubDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsDetailFragment extends BaseFragment<JmsjClubDetailBean> {
    private AppImageListBanner mAppImageBanner;

    private MyAppWebView myAppWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.jmjs_jsf_detail_layout;
    }

    @Override
    protected void initView() {
        mAppImageBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Appends one inflated price row per package to the root layout. Rows are only added here, so
     * each call adds to any rows already there.
     */
    private void initRecomment(List<JmjsClubRecommend> ls) {
        LinearLayout root = (LinearLayout) findView(R.id.jsf_detail_recomment_root_id);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < ls.size(); i++) {
            // The row is inflated with no parent, so its root layout params are dropped and
            // addView gives it the LinearLayout's defaults.
            View v = inflater.inflate(R.layout.jmjs_jsf_price_item_layout, null);
            TextView title = (TextView) ViewFindUtils.find(v, R.id.jsf_price_item_title_txt_id);
            TextView price = (TextView) ViewFindUtils.find(v, R.id.jsf_price_item_price_txt_id);
            title.setText(ls.get(i).getTitle());
            // Price and unit are joined with no separator; for example, price 30 and unit "x" show
            // as "30x".
            price.setText(ls.get(i).getPrice() + ls.get(i).getUnit());
            root.addView(v);
        }
    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.fitness.example:86/gyms/" + getActivity().getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<JmsjClubDetailBean>() {
                }, this));

    }

    @Override
    public void onSuccess(JmsjClubDetailBean paramT, Call paramCall, Response paramResponse) {
        if (paramT != null) {
            TextView time = (TextView) findView(R.id.jsf_detail_time_id);
            time.setText(paramT.getBusiness());
            TextView tel = (TextView) findView(R.id.jsf_detail_tel_id);
            // Auto-link detection is cleared before setText because TextView applies the mask when
            // text is set, so the phone number stays plain text.
            tel.setAutoLinkMask(0);
            TextView currentPeople = (TextView) findView(R.id.jsf_detail_number_id);
            TextView todayPeople = (TextView) findView(R.id.jsf_detail_ljnumber_id);
            TextView price = (TextView) findView(R.id.jsf_detail_price_id);
            // The price is turned into a string, passed through AppConfig.formatStringZero and
            // prefixed with the yuan sign.
            price.setText("￥" + AppConfig.formatStringZero(paramT.getPrice() + ""));
            currentPeople.setText(paramT.getCurrentPeople() + "人");
            todayPeople.setText(paramT.getTodayPeople() + "人");
            myAppWebView = (MyAppWebView) findView(R.id.jsf_detail_remark_id);
            tel.setText(paramT.getTel());
            myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(paramT.getSummary())));
            myAppWebView.setTag(paramT);
            LocationBean loc = paramT.getLocation();
            if (loc != null) {
                TextView area = (TextView) findView(R.id.jsf_detail_area_id);
                area.setText("地址：" + loc.getAddress());
                area.setTag(loc);
            }
            // This is written whether or not the location is null, unlike the address view above.
            getActivity().getIntent().putExtra("loc",paramT.getLocation());
            TextView name = (TextView) findView(R.id.jsf_detail_title_id);
            name.setText(paramT.getName());
            initRecomment(paramT.getPackages());
            // An empty but non-null banner list gets the business text added as its single entry,
            // so the banner still has content. A null list skips both banner blocks.
            if (paramT.getBanners() != null && paramT.getBanners().size() == 0) {
                paramT.getBanners().add(paramT.getBusiness());
            }
            if (paramT.getBanners() != null && paramT.getBanners().size() > 0) {
                // Each banner string is wrapped in an AppAdvertBean because the banner's setSource
                // takes a list of those.
                List<AppAdvertBean> ls = new ArrayList<AppAdvertBean>();
                for (String temp : paramT.getBanners()) {
                    AppAdvertBean bean = new AppAdvertBean();
                    bean.setBanner(temp);
                    ls.add(bean);
                }
                mAppImageBanner.setSource(ls);
                mAppImageBanner.startScroll();
            }
            TextView sb = (TextView) findView(R.id.jsf_detail_sbxx_id);
            sb.setText(paramT.getEquipment());
            TextView jcsb = (TextView) findView(R.id.jsf_detail_jcss_id);
            jcsb.setText(paramT.getFacilities());
            TextView tbts = (TextView) findView(R.id.jsf_detail_tbts_id);
            tbts.setText(paramT.getPrompt());
        }
        super.onSuccess(paramT, paramCall, paramResponse);
    }
}
