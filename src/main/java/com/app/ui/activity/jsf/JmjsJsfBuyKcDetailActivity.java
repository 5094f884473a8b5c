/*
 * Shows one course of a gym and starts checkout for it. onActivityCreate looks up the web view and
 * banner, then emptyLayoutClick fires requestData, which fetches the course named by the gid and
 * id intent extras. The reply lands in onSuccess or error. onSuccess fills the banner, the text
 * fields and the horizontal coach list, and stores the whole bean as the web view's tag, which
 * click later reads for the price. Tapping a list row records mClickPositon; the buy button needs
 * that selection whenever the list has items, then forwards the ids and the price to
 * PayComfirmActivity.
 */
package com.app.ui.activity.jsf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.jsf.JmjsJsfKcDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.adapter.area.JmjsJsfBuyJlItemAdapter;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsJsfBuyKcDetailActivity extends BaseActivity<JmjsJsfKcDetailBean> implements SuperBaseAdapter.OnItemClickListener, BaseBanner.OnItemClickL, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Created anew by each initJlItem call, so it exists only after an onSuccess with a non-null
     * result.
     */
    private JmjsJsfBuyJlItemAdapter mJmjsJsfBuyJlItemAdapter;
    private RecyclerView mRecyclerView;
    private MyAppWebView webView;
    private AppImageListBanner appImageListBanner;

    /**
     * Index of the chosen coach in the adapter; -1 means nothing is chosen yet, which blocks the
     * buy button while the list is non-empty.
     */
    private int mClickPositon = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        webView = (MyAppWebView) findView(R.id.buy_kc_web_id);
        appImageListBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);

        // Starts the first load through the same path that emptyLayoutClick uses for later loads.
        emptyLayoutClick();
    }

    /**
     * Builds the horizontal coach list from the reply. Only a non-empty list makes the wrapping
     * root visible; a null or empty list leaves it at its layout visibility.
     */
    private void initJlItem(List<JmjsJsfKcDetailBean.CoachsBean> data) {
        mRecyclerView = ((RecyclerView) findView(R.id.buy_kc_jl_id));
        if (data != null && data.size() > 0) {
            findViewById(R.id.buy_kc_jl_root_id).setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mJmjsJsfBuyJlItemAdapter = new JmjsJsfBuyJlItemAdapter(this);
        mJmjsJsfBuyJlItemAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mJmjsJsfBuyJlItemAdapter);
        mJmjsJsfBuyJlItemAdapter.addData(data);
        mJmjsJsfBuyJlItemAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_jsf_buy_kc_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.buy_kc_click_id:
                if (webView != null) {
                    // This is the bean that onSuccess stored; it supplies the price sent to
                    // checkout.
                    JmjsJsfKcDetailBean bean = (JmjsJsfKcDetailBean) webView.getTag();
                    Intent in = new Intent();
                    // A coach must be chosen only when coaches exist. With three items and no tap,
                    // a toast appears and nothing starts. After a tap on index 2, that item's id
                    // goes out as coach_id. With an empty list, coach_id is simply left out.
                    if (mJmjsJsfBuyJlItemAdapter.getItemCount() > 0) {
                        if (mClickPositon == -1) {
                            DebugUntil.createInstance().toastStr("请选择教练！");
                            break;
                        }
                        in.putExtra("coach_id", mJmjsJsfBuyJlItemAdapter.getAllData().get(mClickPositon).getId());
                    }
                    // Passes on the same gid and id extras this screen was opened with; each is 0
                    // when missing.
                    in.putExtra("gid", getIntent().getIntExtra("gid", 0));
                    in.putExtra("id", getIntent().getIntExtra("id", 0));
                    in.putExtra("price", bean.getPrice());
                    in.putExtra("type", -1009);
                    startMyActivity(in, PayComfirmActivity.class);
                }
            default:
                super.click(v);
                break;
        }
    }

    @Override
    protected void emptyLayoutClick() {
        // Sends the request first, then sets view state 3 until onSuccess moves it to 0 or 1, or
        // error moves it to 2.
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The path is built from the gid and id extras, and a missing extra becomes 0 in the path.
        // The TypeToken lets the listener parse the body into JmjsJsfKcDetailBean and pass it to
        // onSuccess.
        OkGo.get("https://v2.api.gym-app.example:86/gyms/" + getIntent().getIntExtra("gid", 0) + "/courses/" + getIntent().getIntExtra("id", 0))
                .execute(new HttpResponeListener(new TypeToken<JmjsJsfKcDetailBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(JmjsJsfKcDetailBean result, Call call, Response response) {

        if (result != null) {

            //-----------------------头部系列---------------------//
            initJlItem(result.getCoachs());
            // When there are banners, the banner height is set from the screen width and each
            // image string is wrapped in an AppAdvertBean before scrolling starts. When there are
            // none, the banner is removed from the layout.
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

            TextView title = ((TextView) findView(R.id.buy_kc_title_id));
            TextView price = ((TextView) findView(R.id.buy_kc_price_id));
            TextView mark = ((TextView) findView(R.id.buy_kc_mark_id));
            TextView gmnum = ((TextView) findView(R.id.buy_kc_gmnum_id));
            TextView js = ((TextView) findView(R.id.buy_kc_js_id));
            TextView qg = ((TextView) findView(R.id.buy_kc_gq_id));
            TextView nd = ((TextView) findView(R.id.buy_kc_nd_id));
            nd.setText("难度：" + result.getDifficulty());
            title.setText(result.getTitle());
            js.setText("节数：" + result.getPeriod());
            gmnum.setText("购买次数：" + result.getSold());
            qg.setText("有效期：：" + result.getOverdue() + "天");
            // Both prices are turned into strings and passed through AppConfig.formatStringZero
            // before display.
            price.setText("价格：￥" + AppConfig.formatStringZero("" + result.getPrice()));
            mark.setText(AppConfig.formatStringZero("" + result.getMarket()));
            mark.getPaint().setAntiAlias(true);
            // setFlags replaces the paint's whole flag set, so anti-alias is set again next to
            // strike-through. The result is the market price shown crossed out.
            mark.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            webView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(result.getContent())));
            // Storing the result here is what makes the price available to click later.
            webView.setTag(result);
            isVisableView(0);
        } else {
            isVisableView(1);
        }
        super.onSuccess(result, call, response);
    }

    @Override
    public void error(Response response) {
        // Only a null response or a non-200 code switches to state 2; a 200 that reaches here
        // keeps whatever state onSuccess set.
        if (response == null || response.code() != 200) // onSuccess 也会调到这里
            isVisableView(2);
        super.error(response);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        // Keeps the choice for click and passes it to the adapter so the adapter can mark the
        // tapped row.
        mClickPositon = position;
        mJmjsJsfBuyJlItemAdapter.setClickPosition(position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Opens JmjsJsfJlksDetailActivity with the child item's id and this screen's gid, the two
        // values that activity puts into its request path.
        Intent in = new Intent();
        in.putExtra("id", mJmjsJsfBuyJlItemAdapter.getAllData(position + 1).getId());
        in.putExtra("gid", getIntent().getIntExtra("gid", 0));
        startMyActivity(in, JmjsJsfJlksDetailActivity.class);
    }
}
