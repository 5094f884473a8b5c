/*
 * Shows the user's energy-bean balance with its expiry date and a recharge help text, and on
 * request a bottom sheet of recharge packages that leads to payment. onActivityCreate starts three
 * separate requests. The balance and help text are handled in inline string listeners. The package
 * list comes back through the activity's own onSuccess and is kept in mListData. Tapping the
 * obtain button opens the sheet, which fills its list from mListData; picking a row closes the
 * sheet and starts PayComfirmActivity with that package's amount.
 */
package com.app.ui.activity.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.bean.abort.AbortDetailBean;
import com.app.bean.energy.EnergyRechargeBean;
import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.adapter.energy.UserSelectEnergyCzAdapter;
import com.app.ui.view.dialoglib.BottomDialog;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserEnergyCzMainActivity extends BaseActivity<List<EnergyRechargeBean>> implements SuperBaseAdapter.OnItemClickListener {
    private BottomDialog mBottomDialog;
    private SuperRecyclerView mSuperRecyclerView;
    private UserSelectEnergyCzAdapter mUserSelectEnergyCzAdapter;
    private List<EnergyRechargeBean> mListData;
    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The title bar's right area is made visible and relabelled here, so it can act as the
        // entry to the history screen that click opens.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        myAppWebView = (MyAppWebView) findView(R.id.user_evergy_cz_wb_id);
        ((TextView) findView(R.id.app_title_right_id)).setText("明细");
        getUserKkbInfo();
        getEnergyRechargeData();
        getHelpInfo();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_energy_cz_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "充值";
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            startMyActivity(UserEnergyHistoryActivity.class);
        } else if (v.getId() == R.id.user_jf_main_obtain_id) {
            selectEnergy();
        } else {
            super.click(v);
        }
    }


    /**
     * 获取用户能量豆信息
     */
    private void getUserKkbInfo() {
        OkGo.get("https://api.example:86/users/energy").tag("integral").execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If parsing yields null, the labels keep their layout text. The balance goes
                // through formatStringZero, and the expiry timestamp is formatted with a
                // year-month-day pattern.
                UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                if (integralInfoBean != null) {
                    TextView kkb = (TextView) findView(R.id.user_jf_main_num_id);
                    TextView dq = (TextView) findView(R.id.user_jf_main_dq_id);
                    kkb.setText(AppConfig.formatStringZero("" + integralInfoBean.getBalance()));
                    dq.setText("到期时间:" + AppConfig.getLongTime(integralInfoBean.getOverdue(), "yyyy年MM月dd日"));
                }
            }
        });
    }

    /*获取能量充值列表**/
    private void getEnergyRechargeData() {
        // The listener gets this activity as its callback, so the parsed package list arrives in
        // onSuccess below rather than in an inline handler.
        OkGo.get("https://api.example:86/users/energy/recharge").tag("getEnergyRechargeData").execute(new HttpResponeListener<List<EnergyRechargeBean>>(new TypeToken<List<EnergyRechargeBean>>() {
        }, this));
    }

    @Override
    public void onSuccess(List<EnergyRechargeBean> data, Call call, Response response) {
        // The list is stored before delegating so that the package sheet, which is built later,
        // can read it; the base class then does its common success handling.
        mListData = data;
        super.onSuccess(data, call, response);
    }

    /**
     * 消失dialog
     **/
    private void dissmissBottomDialog() {
        // The dialog is dismissed only when it exists and reports it is showing, so both the
        // cancel button and an item click can call this without checking.
        if (mBottomDialog != null && mBottomDialog.getShowsDialog()) {
            mBottomDialog.dismiss();
        }
    }

    private void selectEnergy() {
        // The dialog is built on the first tap and reused after that. In bindView, load-more and
        // pull-to-refresh are turned off, and the rows come from the list that
        // getEnergyRechargeData loaded.
        if (mBottomDialog == null) {
            mBottomDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            mSuperRecyclerView = ViewFindUtils.find(v, R.id.energy_cz_recy_id);
                            v.findViewById(R.id.find_sort_select_cancel_id).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dissmissBottomDialog();
                                }
                            });
                            mSuperRecyclerView.setLoadMoreEnabled(false);
                            mSuperRecyclerView.setRefreshEnabled(false);
                            mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(UserEnergyCzMainActivity.this));
                            mUserSelectEnergyCzAdapter = new UserSelectEnergyCzAdapter(UserEnergyCzMainActivity.this);
                            mSuperRecyclerView.setAdapter(mUserSelectEnergyCzAdapter);
                            mUserSelectEnergyCzAdapter.setOnItemClickListener(UserEnergyCzMainActivity.this);
                            mUserSelectEnergyCzAdapter.addData(mListData);
                        }
                    })
                    .setLayoutRes(R.layout.select_energy_cz_dialog_layout)
                    .setTag("energy");
        }
        mBottomDialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        dissmissBottomDialog();
        Intent in = new Intent();
        // The click position is treated as one past the list index, so position 1 reads
        // mListData.get(0). The amount is widened to double for the price extra, and type -3 is
        // passed to PayComfirmActivity.
        in.putExtra("price", (double) mListData.get(position - 1).getAmount());
        in.putExtra("type", -3);
        startMyActivity(in, PayComfirmActivity.class);
    }


    /**
     * 获取能量充值说明
     **/
    private void getHelpInfo() {
        OkGo.get("https://api.example:86/helps/recharge").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty response leaves the web view unchanged. Otherwise the bean's content
                // goes through webViewImgAuto before it is rendered as HTML.
                if (!StringUtil.isEmptyString(s)) {
                    AbortDetailBean bean = Convert.fromJson(s, AbortDetailBean.class);
                    myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(bean.getContent()));
                }
            }
        });
    }

}
