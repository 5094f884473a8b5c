/*
 * Fills a summary screen with four balances and routes seven tap targets to other screens.
 * initView wires the taps and fires four independent GET requests: integral, user info, currency
 * and energy. Each callback parses its JSON with Convert.fromJson, skips a null result, and writes
 * only its own view. The replies can therefore arrive in any order. Three of the requests share
 * the "integral" tag; the user-info request is tagged with the fragment and is the only one with
 * an error handler.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.bean.user.UserInfoBean;
import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.energy.UserEnergyCzMainActivity;
import com.app.ui.activity.shop.ShopSortMoreActivity;
import com.app.ui.activity.user.UserExchangeActivity;
import com.app.ui.activity.user.UserExtensionListActivity;
import com.app.ui.activity.user.UserJfHistoryActivity;
import com.app.ui.activity.user.UserKkbMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class UserQbFragment extends BaseFragment<String> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.user_qb_main_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.user_jf_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_qb_tg_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_qb_click_tg_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_qb_click_dh_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_kkb_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_qb_click_mydh_id).setOnClickListener(this);
        convertView.findViewById(R.id.user_qb_click_nld_id).setOnClickListener(this);
        // No request waits for another, because each callback touches different state.
        getUserIntegralInfo();
        getUserInfo();
        getUserKkbInfo();
        getUserEnergyInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Taps are forwarded to click, so the switch and the base handling run on one path.
        click(v);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_jf_click_id:
                startMyActivity(UserJfHistoryActivity.class);
                break;
            case R.id.user_kkb_click_id:
                startMyActivity(UserKkbMainActivity.class);
                break;
            case R.id.user_qb_tg_click_id:
                startMyActivity(UserEnergyCzMainActivity.class);
                break;
            case R.id.user_qb_click_nld_id:
                // Posts a selection event on the default EventBus, then closes the host activity
                // instead of opening a new screen.
                EventBus.getDefault().post(new AppConstant().setType(AppConstant.JMJS_USER_SELECT));
                getActivity().finish();
                break;
            case R.id.user_qb_click_mydh_id:
                startMyActivity(UserExchangeActivity.class);
                break;
            case R.id.user_qb_click_dh_id:
                Intent in = new Intent();
                // The shop list opens with a fixed title and the isjf flag set to 1.
                in.putExtra("name", "积分兑换");
                in.putExtra("isjf", 1);
                startMyActivity(in, ShopSortMoreActivity.class);
                break;
            case R.id.user_qb_click_tg_id:
                startMyActivity(UserExtensionListActivity.class);
                break;
        }
        // The base handler runs after the switch for every id, including ones the switch does not
        // match.
        super.click(v);
    }

    /**
     * Set from the user-info reply; it keeps the last type received.
     */
    private int mUserType;

    protected void callUserIntegralInfo(UserIntegralInfoBean info) {
        TextView num = (TextView) findView(R.id.qb_jf_txt_id);
        // The balance is turned into a string before being shown.
        num.setText("" + info.getBalance());
    }

    protected void callUserInfo(UserInfoBean infoBean) {
        mUserType = infoBean.getType();
    }

    public void getUserIntegralInfo() {
        // Shares the "integral" tag with the energy and currency requests, so cancelling by that
        // tag in OkGo stops all three.
        OkGo.get("https://v2.api.backend.example:86/users/integral").tag("integral").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                if (integralInfoBean != null) {
                    callUserIntegralInfo(integralInfoBean);
                }
            }
        });
    }

    private void getUserEnergyInfo() {
        OkGo.get("https://v2.api.backend.example:86/users/energy").tag("integral").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                if (integralInfoBean != null) {
                    TextView kkb = (TextView) findView(R.id.qb_nld_txt_id);
                    // Only the energy balance goes through AppConfig.formatStringZero before
                    // display.
                    kkb.setText(AppConfig.formatStringZero("" + integralInfoBean.getBalance()));
                }
            }
        });
    }

    public void getUserInfo() {
        // The only request tagged with the fragment itself and the only one that reports failures.
        OkGo.get("https://v2.api.backend.example:86/users").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UserInfoBean info = Convert.fromJson(s, UserInfoBean.class);
                if (info != null) {
                    callUserInfo(info);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failed replies are passed to the base error handler with the raw response.
                error(response);
            }
        });
    }

    private void getUserKkbInfo() {
        OkGo.get("https://v2.api.backend.example:86/users/currency").tag("integral").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                if (integralInfoBean != null) {
                    TextView kkb = (TextView) findView(R.id.qb_kkb_txt_id);
                    // The currency balance is shown as-is, with no formatting.
                    kkb.setText("" + integralInfoBean.getBalance());
                }
            }
        });
    }

}
