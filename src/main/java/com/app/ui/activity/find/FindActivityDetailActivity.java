/*
 * Displays one event, fetched by the id extra, and lets the user sign up, pay, share, see the
 * location, list participants or open the owning group. requestData sends the detail to the
 * activity's own onSuccess. That method fills the labels and stores the price, location, group id
 * and share data as view tags. click reads those tags back, so sign-up, share, map and group
 * actions do nothing until the detail has arrived. A paid sign-up goes through PayComfirmActivity,
 * and an EventBus payment-success event then reloads the detail. A free sign-up posts a join
 * request whose result is judged in onError.
 */
package com.app.ui.activity.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.activity.ActivitiDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import jp.wasabeef.blurry.Blurry;

import okhttp3.Call;
import okhttp3.Response;

public class FindActivityDetailActivity extends BaseActivity<ActivitiDetailBean> {
    private ImageView mImageFace;
    private ImageView mImageBg;
    // 0 已结束 1 已开始 2 报名已结束
    private int mStatues;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mImageBg = (ImageView) findView(R.id.find_activity_detail_face_img_bg_id);
        mImageFace = (ImageView) findView(R.id.find_activity_detail_face_img_id);
        // The background is sized before the first request, so the image view already has its
        // height when the blurred copy is drawn into it.
        initImageBgHeight();
        requestData();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    /**
     * 初始化背景图片的高度
     **/
    private void initImageBgHeight() {
        // Zero-size UNSPECIFIED specs let the container measure its own content height without
        // waiting for a layout pass. That height is then copied onto the background image's layout
        // params.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        findViewById(R.id.find_activity_detail_root_img_bg_id).measure(w, h);
        int height = findViewById(R.id.find_activity_detail_root_img_bg_id).getMeasuredHeight();
        mImageBg.getLayoutParams().height = height;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.find_activity_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "活动详细";
    }

    private void downImage(String face) {
        ThisAppApplication.downLoadImage(face, mImageFace, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Posting runs the blur after this callback returns. Blurry then captures
                // mImageFace and writes a blurred copy into mImageBg.
                mImageBg.post(new Runnable() {
                    @Override
                    public void run() {
                        Blurry.with(FindActivityDetailActivity.this).capture(mImageFace).into(mImageBg);
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void click(View v) {
        // A case whose tag is missing returns early and skips super.click. Every other path,
        // including ids not listed here, ends in super.click.
        switch (v.getId()) {
            case R.id.find_activity_detail_bm_click_id:// 报名
                // The tag is the price stored in onSuccess. Status 0, 1 or 2 blocks sign-up with a
                // toast. Otherwise a price above zero, such as 30.0, opens payment with type 1 and
                // the event id. A price of 0 or below posts the free join request.
                if (v.getTag() != null) {
                    double tag = (Double) v.getTag();
                    if (mStatues == 0) {
                        DebugUntil.createInstance().toastStr("活动已结束");
                    } else if (mStatues == 1) {
                        DebugUntil.createInstance().toastStr("活动已开始");
                    } else if (mStatues == 2) {
                        DebugUntil.createInstance().toastStr("活动报名已结束");
                    } else if (tag > 0) {
                        // 去支付
                        Intent pay = new Intent();
                        pay.putExtra("price", tag);
                        pay.putExtra("type", 1);
                        pay.putExtra("id", getIntent().getIntExtra("id", 0));
                        startMyActivity(pay, PayComfirmActivity.class);
                    } else {// 免费
                        requestAdd();
                    }
                } else {
                    return;
                }
                break;
            case R.id.find_activity_detail_shared_click_id:
                if (v.getTag() != null) {
                    // The ShareBean comes from data.getShare(), which onSuccess stores on this
                    // view.
                    ShareBean sh = (ShareBean) v.getTag();
                    sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
                } else {
                    return;
                }
                break;
            case R.id.group_near_detail_address_root_id:
                TextView address = (TextView) findView(R.id.group_near_detail_address_id);
                if (address.getTag() != null) {
                    // The location bean stored in onSuccess is handed to the map screen under the
                    // "_location" extra.
                    LocationBean loc = (LocationBean) address.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("_location", loc);
                    startMyActivity(intent, JmjsMapToAddressActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.group_near_detail_number_root_id:
                Intent in = new Intent();
                in.putExtra("id", getIntent().getIntExtra("id", 0));
                in.putExtra("type", 1);
                startMyActivity(in, FindDynamicJyListActivity.class);
                break;
            case R.id.group_near_detail_sst_root_id:
                if (v.getTag() != null) {
                    // The tag holds the group id. onSuccess sets it only when the event belongs to
                    // a group, meaning the id is not 0.
                    int id = (int) v.getTag();
                    Intent sst = new Intent();
                    sst.putExtra("id", id);
                    startMyActivity(sst, FindGroupDetailActivity.class);
                } else {
                    return;
                }
                break;
        }
        super.click(v);
    }

    @Override
    protected void requestData() {
        OkGo.get("https://api.example:86/activities/" + getIntent().getIntExtra("id", 0)).tag(this).execute(new HttpResponeListener<ActivitiDetailBean>(new TypeToken<ActivitiDetailBean>() {
        }, this));
    }

    protected void requestAdd() {
        // The "bm" tag lets onError tell the join request apart from the detail request, which is
        // tagged with this activity. The listener expects a String body.
        OkGo.post("https://api.example:86/activities/" + getIntent().getIntExtra("id", 0) + "/join").tag("bm").execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
    }

    // 回掉成功的数据
    public void onEventMainThread(AppConstant event) {
        // Any payment-success event reloads the detail, so the shown sign-up state reflects the
        // completed payment.
        if (event.type == AppConstant.PAY_SUCCESS) {
            requestData();
        }
    }

    @Override
    public void onSuccess(ActivitiDetailBean data, Call call, Response response) {
        super.onSuccess(data, call, response);
        Button bm = (Button) findView(R.id.find_activity_detail_bm_click_id);
        // The status is stored here so that click can block sign-up based on it.
        mStatues = data.getStatus();
        isVisableView(0);

        downImage(data.getFace());
        TextView title = (TextView) findView(R.id.find_activity_detail_name_id);
        TextView cy = (TextView) findView(R.id.group_near_detail_num_id);
        TextView time = (TextView) findView(R.id.group_near_detail_time_id);
        TextView address = (TextView) findView(R.id.group_near_detail_address_id);
        TextView price = (TextView) findView(R.id.group_near_detail_price_id);
        TextView num = (TextView) findView(R.id.group_near_detail_number_id);
        TextView xx = (TextView) findView(R.id.find_activity_detail_xx_click_id);
        TextView ts = (TextView) findView(R.id.find_activity_detail_ts_click_id);
        title.setText(data.getTitle());
        cy.setText(data.getJoin_people() + "人已参加" + " | " + data.getSign_people() + "人已签到");
        // The start and end timestamps use the same pattern and are joined with "~".
        time.setText("时间：" + AppConfig.getLongTime(data.getTime().getStart(), "yyyy-MM-dd HH:mm") + "~" + AppConfig.getLongTime(data.getTime().getEnd(), "yyyy-MM-dd HH:mm"));
        address.setText("地址：" + data.getLocation().getAddress());
        address.setTag(data.getLocation());
        // A price of 0 or less shows the free label. The same value becomes the sign-up button's
        // tag, which click reads back as a Double.
        double pri = data.getPrice();
        if (pri <= 0) {
            price.setText("免费");
        } else {
            price.setText("价格：￥" + pri);
        }
        bm.setTag(pri);

        num.setText(data.getJoin_people() + "人");
        xx.setText(data.getIntroduce());
        ts.setText(data.getPrompt());
        // Once the user has joined, the button is disabled, so its click never reaches payment or
        // join.
        if (data.isHasJoin()) {
            bm.setText("已报名");
            bm.setEnabled(false);
        }
        // Group id 0 means no group. In that case the group row and its divider keep their layout
        // visibility, and the row's tag stays null, so click ignores it.
        if (data.getGroup().getId() != 0) {// 所属团
            findViewById(R.id.sst_fg_id).setVisibility(View.VISIBLE);
            findViewById(R.id.group_near_detail_sst_root_id).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findView(R.id.group_near_detail_sst_id);
            txt.setText("所属团：" + data.getGroup().getName());

            findViewById(R.id.group_near_detail_sst_root_id).setTag(data.getGroup().getId());
        }
        findViewById(R.id.find_activity_detail_shared_click_id).setTag(data.getShare());
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Button bm = (Button) findView(R.id.find_activity_detail_bm_click_id);
        // Here the join request is judged. An error that carries HTTP 200 counts as a successful
        // sign-up and updates the button. An error from any other request shows view state 2.
        if (call.request().tag().equals("bm")) {
            if (response != null && response.code() == 200) {
                DebugUntil.createInstance().toastStr("报名成功！");
                bm.setText("已报名");
                bm.setEnabled(false);
            }
        } else {
            isVisableView(2);
        }
    }


    @Override
    protected void onDestroy() {
        // This pairs with the registration in onActivityCreate, so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
