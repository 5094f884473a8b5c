/*
 * Shows one timed-billing card of a gym, loaded by the gym and card ids passed in the intent. The
 * response fills a banner, title, day count, price, a struck-through market price and HTML
 * content. The loaded detail is kept as the web view's tag; the single action button later reads
 * it. Depending on the card's hold status, the button starts purchase, a stop-card flow, or
 * activation. EventBus is registered on create and unregistered on destroy. A payment-success
 * event reloads the detail so the button reflects the new hold state.
 */
package com.app.ui.activity.jsf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.jsf.JmjsCkbkDetailBean;
import com.app.bean.user.UserToTimeBean;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.fragment.user.UserJsfStopDialogFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * app计时计费卡详情
 */

public class JmjsJsfBuyDetailActivity extends BaseActivity<JmjsCkbkDetailBean> {
    /**
     * Besides showing content, its tag carries the last loaded detail bean that click relies on.
     */
    MyAppWebView webview;
    private AppImageListBanner appImageListBanner;
    private Button mBuy;
    /**
     * Created on the first stop request and reused for later ones.
     */
    private UserJsfStopDialogFragment mUserJsfStopDialogFragment;//强制停卡
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        webview = (MyAppWebView) findView(R.id.buy_web_id);
        appImageListBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        mBuy=(Button)findView(R.id.buy_click_id);
        // Any type extra other than 1 makes the button visible here. For type 1, onSuccess can
        // still reveal it for stop or activate.
        if(getIntent().getIntExtra("type",0)!=1){
            mBuy.setVisibility(View.VISIBLE);
        }
        // The first load goes through the same path the empty-layout retry uses.
        emptyLayoutClick();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_jsf_buy_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }


    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.buy_click_id:
                // The tag is set only after a successful load, so a tap before that just falls
                // through to the base click.
                if(webview!=null && webview.getTag()!=null){
                    JmjsCkbkDetailBean detail= (JmjsCkbkDetailBean) webview.getTag();
                    // A hold of null or status 0 means the user does not own the card, so the else
                    // branch goes to purchase. Statuses 1 and 3 lead to stop and activate; other
                    // statuses do nothing here.
                    if(detail.getHold()!=null && detail.getHold().getStatus()!=0){
                        if(detail.getHold().getStatus()==1 && detail.getHold().getStop()!=null && detail.getHold().getStop().size()>0 ){//1停卡 3激活
                            // A positive free-stop count routes through a confirmation that zeroes
                            // option prices before selection. Without free stops, options keep
                            // their prices.
                            if(detail.getHold().getStop_free()>0){//说明有免费停卡次数
                                showFreeStopCard(detail.getStop_free(),detail.getHold().getStop_num(),detail.getHold().getStop() );
                            }else{
                                showSelectTimeToDialog(detail.getHold().getStop());
                            }
                            return;
                        }else{
                            if(detail.getHold().getStatus()==3){
                                // Activation has no return, so this path also continues to the
                                // base click.
                                showActivityCard(detail.getId());
                            }
                        }
                    }else{
                        Intent in = new Intent();
                        in.putExtra("gid", getIntent().getIntExtra("gid", 0));//场馆
                        in.putExtra("id", getIntent().getIntExtra("id", 0));//卡卷id
                        in.putExtra("price", detail.getPrice());//价格
                        // PayComfirmActivity receives the gym and card ids from this screen's own
                        // intent, the price from the loaded detail, and the fixed type -1008.
                        in.putExtra("type", -1008);//类型
                        startMyActivity(in, PayComfirmActivity.class);
                        return;
                    }
                }
                break;
        }
        super.click(v);
    }

    private void showActivityCard(int id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定要激活吗？");
        // The affirmative "是" sits on the negative button and triggers activation; "否" only closes
        // the dialog.
        dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestActivityCard(id);
            }
        });
        dialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }

    private void requestActivityCard(int id) {
        // The card id is formatted into the path, so id 42 appends "/cards/42/activation" to the
        // users endpoint.
        String cardAllUrl= "https://api.gym-app.example:86/users".concat(String.format("/cards/%d/activation",id));
        OkGo.get(cardAllUrl).execute(new HttpResponeListener<>(new TypeToken<String>() {
        }, new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Runs the view-state check on every success. Only a 2xx code then reloads the
                // detail, which moves the button from "激活" to the new state.
                error(response);
                if (response.code() >= 200 && response.code() < 300) {
                    //刷新列表
                    requestData();
                }
            }

            @Override
            public void onCacheSuccess(String data, Call call) {

            }

            @Override
            public void onCacheError(Call call, Exception e) {

            }

            @Override
            public void parseError(Call call, Exception e) {

            }

            @Override
            public void onAfter(String data, Exception e) {

            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                error(response);
            }
        }));
    }

    private void showFreeStopCard(int freeCount,int hadCount, final List<UserToTimeBean> data) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The count shown is the number already used plus one. For example, a free count of 3 with
        // stop_num 0 reads as free 3 times, this being the 1st.
        dialog.setMessage("本卡可免费停卡"+freeCount+"次这是第"+(hadCount+1)+"次");
        dialog.setNegativeButton("确认停卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every stop option in the passed list gets price 0 before it reaches the
                // selection dialog.
                for (int i=0;i<data.size();i++){
                    data.get(i).setPrice(0);
                }
                showSelectTimeToDialog(data);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }


    private void showSelectTimeToDialog(List<UserToTimeBean> bean) {
        if (mUserJsfStopDialogFragment == null) {
            mUserJsfStopDialogFragment = UserJsfStopDialogFragment.create(getSupportFragmentManager()).setLayoutRes(R.layout.user_jsf_time_to_dialog_fragment_layout).setCancelOutside(true);
        }
        mUserJsfStopDialogFragment.show(bean);
    }

    @Override
    protected void requestData() {
        // A missing extra defaults to 0 and is still sent in the request path.
        int gid=getIntent().getIntExtra("gid",0);
        int id=getIntent().getIntExtra("id",0);
        OkGo.<JmjsCkbkDetailBean>get("https://api.gym-app.example:86/gyms/" + gid + "/cards/" + id).execute(new HttpResponeListener<JmjsCkbkDetailBean>(new TypeToken<JmjsCkbkDetailBean>() {
        },this));
        super.requestData();
    }

    @Override
    public void error(Response response) {
        // Any response other than 200, or none at all, switches to view state 2 before the base
        // handling runs.
        if (response == null || response.code() != 200) // onSuccess 也会调到这里
            isVisableView(2);
        super.error(response);
    }

    @Override
    public void onSuccess(JmjsCkbkDetailBean data, Call call, Response response) {
        if (data != null) {
            if (data.getBanners() == null || data.getBanners().size() == 0) {
                appImageListBanner.setVisibility(View.GONE);
            } else {
                // The banner height is set from the 450 and 800 values against the screen width
                // before images load.
                AppConfig.setViewLayoutViewHeight(appImageListBanner, 450, 800, AppConfig.getScreenWidth());
                List<AppAdvertBean> mAppAdvertBeanList = new ArrayList<>();
                // Each banner entry is wrapped in an AppAdvertBean with only its banner set, since
                // the list banner takes advert beans.
                for (int i = 0; i < data.getBanners().size(); i++) {
                    AppAdvertBean mAppAdvertBean = new AppAdvertBean();
                    mAppAdvertBean.setBanner(data.getBanners().get(i));
                    mAppAdvertBeanList.add(mAppAdvertBean);
                }
                appImageListBanner.setSource(mAppAdvertBeanList);
                appImageListBanner.startScroll();
            }
            TextView title = (TextView) findView(R.id.but_title_id);
            TextView day = (TextView) findView(R.id.buy_day_id);
            TextView price = (TextView) findView(R.id.buy_price_id);
            TextView mark = (TextView) findView(R.id.buy_mark_id);
            title.setText(data.getTitle());
            day.setText("天数：" + data.getOverdue());
            price.setText("价格：￥" + AppConfig.formatStringZero(data.getPrice() + ""));
            mark.setText(AppConfig.formatStringZero(data.getMarket() + ""));
            mark.getPaint().setAntiAlias(true);
            // setFlags replaces the whole flag set, so anti-aliasing is included again next to the
            // strike-through.
            mark.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            webview.setTag(data);
            String dataImgs = AppConfig.getStringToImg(data.getContent());
            webview.loadTextToHtml(AppConfig.webViewImgAuto(dataImgs));
            isVisableView(0);
            if(data.getHold()!=null){
                // Status 1 turns the button into "停卡" only when stop options exist; status 3 turns
                // it into "激活". Other statuses keep the earlier text and visibility.
                if (data.getHold().getStatus() == 1 ) {
                    if(data.getHold().getStop()!=null && data.getHold().getStop().size()>0){
                        mBuy.setText("停卡");
                        mBuy.setVisibility(View.VISIBLE);
                    }
                }else if (data.getHold().getStatus() == 3) {
                    mBuy.setText("激活");
                    mBuy.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isVisableView(1);
        }
        super.onSuccess(data, call, response);
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. Only PAY_SUCCESS
     * reloads the detail; other event types are ignored.
     */
    public void onEventMainThread(AppConstant post) {
        if (post.type == AppConstant.PAY_SUCCESS) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onActivityCreate; without it, the bus would keep sending
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
