/*
 * Runs VIP sign-up: a banner of ads, a phone field prefilled from stored preferences, and a button
 * that fetches the VIP price and opens PayComfirmActivity with it. The activity registers on
 * EventBus in onActivityCreate and unregisters in onDestroy. While registered, a PAY_SUCCESS event
 * stores user type 1 and closes the screen. requestData sends the banner request with this
 * activity as the callback, so results arrive in onSuccess as the List<AppAdvertBean> the class is
 * parameterised with.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.vip.UserVipPrice;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserOpenVipActivity extends BaseActivity<List<AppAdvertBean>> {
    private AppImageListBanner mBanner;
    private EditText mTel;
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mTel = (EditText) findView(R.id.vip_tel_edit_id);
        mBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        // A stored number is shown and locked; with none, the field stays editable.
        String tel = SharedPreferencesUtil.getInstance().getUserTel();
        if (!StringUtil.isEmptyString(tel)) {
            mTel.setText(tel);
            mTel.setEnabled(false);
        }
        requestData();
    }
    
    @Override
    protected int getActivitylayout() {
        return R.layout.user_open_vip_layout;
    }
    
    @Override
    protected String getTitleText() {
        return "开通VIP";
    }
    
    @Override
    public void click(View v) {
        if (v.getId() == R.id.vip_tel_bt_id) {
            // Both callbacks of getVipPrice close the progress dialog opened here.
            shouCustomProgressDialog();
            getVipPrice();
        } else if (v.getId() == R.id.user_open_vip_remark_id) {
            Intent vip = new Intent();
            vip.putExtra("type", "vip");
            vip.putExtra("title", "VIP权限说明");
            startMyActivity(vip, AbortDetailActivity.class);
        } else {
            super.click(v);
        }
    }
    
    private void getVipPrice() {
        ((PostRequest) OkGo.post("https://v2.api.sample.example:86/users/vip")
             .tag("vipprice"))
             .execute(new StringResponeListener() {
                 @Override
                 public void onSuccess(String s, Call call, Response response) {
                     dissmisCustomProgressDialog();
                     // An empty body skips navigation, though the dialog has already been
                     // dismissed above.
                     if (!StringUtil.isEmptyString(s)) {
                         UserVipPrice price = Convert.fromJson(s, UserVipPrice.class);
                         Intent in = new Intent();
                         in.putExtra("type", -1);
                         in.putExtra("price", price.getPrice());
                         startMyActivity(in, PayComfirmActivity.class);
                     }
                 }
                 
                 @Override
                 public void onError(Call call, Response response, Exception e) {
                     dissmisCustomProgressDialog();
                     // The dialog is dismissed before the activity's own onError runs, so a failed
                     // request does not leave it showing.
                     UserOpenVipActivity.this.onError(call, response, e);
                 }
             });
    }
    
    @Override
    protected void requestData() {
        ((GetRequest) OkGo.get("https://v2.api.sample.example:86/ads/vip-join-banner")
             .tag("ads"))
             .execute(new HttpResponeListener(new TypeToken<List<AppAdvertBean>>() {
             }, this));
        
        super.requestData();
    }
    
    @Override
    public void onSuccess(List<AppAdvertBean> paramT, Call paramCall, Response paramResponse) {
        // The banner is filled and started only after the ad list arrives; the base handling runs
        // afterwards.
        mBanner.setSource(paramT);
        mBanner.startScroll();
        super.onSuccess(paramT, paramCall, paramResponse);
    }
    
    public void onEventMainThread(AppConstant event) {
        // Only PAY_SUCCESS is acted on; other AppConstant events are ignored here.
        if (event.type == AppConstant.PAY_SUCCESS) {
            SharedPreferencesUtil.getInstance().setUserType(1);
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onActivityCreate, so the bus stops delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
