/*
 * Lets the user choose a rental period and a six-digit password for a chosen box, then either
 * occupies the box directly or sends the user to payment. Its inputs come from intent extras: the
 * price list, free hours, gym_id, boxno, id and _price. The chosen period is read from the
 * "time_id" extra on this activity's own intent. Id 0 is the free period and posts an occupy
 * request; any other id opens PayComfirmActivity. A 200 occupy response or a PAY_SUCCESS EventBus
 * event shows the box number and password, then closes the screen. The activity registers with
 * EventBus on create and unregisters on destroy.
 */
package com.app.ui.activity.lockers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.lockers.LockersBean;
import com.app.bean.lockers.LockersBoxRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.lockers.dialog.LockerSelectTimeToDialogFragment;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.gridpasswordview.GridPasswordView;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LockersPlayActivity extends BaseActivity<String> {

    private GridPasswordView mGridPasswordView;
    private TextView mTime;
    /**
     * May be null if the extra is missing; when there are free hours, a free entry is put at its
     * front.
     */
    private List<LockersBean.PricesBean> mPricesBeans;
    private LockerSelectTimeToDialogFragment mLockerSelectTimeToDialogFragment;
    private AppImageListBanner mAppImageBanner;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        findViewById(R.id.convenientBanner_root_id).setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        mGridPasswordView = (GridPasswordView) findView(R.id.gpv_length);
        mGridPasswordView.setPasswordVisibility(true);
        mTime = (TextView) findView(R.id.lockers_select_time_id);
        mPricesBeans = (List<LockersBean.PricesBean>) getIntent().getSerializableExtra("price");
        int free = getIntent().getIntExtra("free", 0);
        // When there are free hours, the label shows them, time_id is set to 0, and a PricesBean
        // with id 0 and price 0.0 is added at index 0. This entry is added only if the list is not
        // empty. Example: free=2 gives the label "2小时内免费".
        if (free > 0) {
            mTime.setText(free + "小时内免费");
            getIntent().putExtra("time_id", 0);
            if (mPricesBeans != null && (mPricesBeans.size() > 0)) {
                LockersBean.PricesBean item = new LockersBean.PricesBean();
                item.setId(0);
                item.setPrice(0.0);
                item.setRemark(free + "小时内免费");
                mPricesBeans.add(0, item);
            }
        }
        // A missing gym_id falls back to 0 in the ad path.
        initBanner(getIntent().getIntExtra("gym_id", 0));
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.lockers_play_layout;
    }

    @Override
    protected String getTitleText() {
        return "你已选择" + getIntent().getIntExtra("boxno", 0) + "号箱";
    }


    private void showSelectDialog() {
        // The fragment is created once and reused; its callback only updates the time label.
        if (mLockerSelectTimeToDialogFragment == null) {
            mLockerSelectTimeToDialogFragment = LockerSelectTimeToDialogFragment.
                    create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.user_jsf_time_to_dialog_fragment_layout)
                    .setCancelOutside(true);
            mLockerSelectTimeToDialogFragment.setselectTimeCall(new LockerSelectTimeToDialogFragment.selectTimeCall() {
                @Override
                public void call(LockersBean.PricesBean d) {
                    mTime.setText(d.getRemark());
                }
            });
        }
        // Passes the current list, including any free entry added in onActivityCreate.
        mLockerSelectTimeToDialogFragment.show(mPricesBeans);

    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.lockers_select_time_id) {
            // With no prices, tapping the time view does nothing.
            if (mPricesBeans != null && mPricesBeans.size() > 0)
                showSelectDialog();
        } else if (v.getId() == R.id.lockers_click_id) {
            // -1 means no period has been chosen.
            int time_id = getIntent().getIntExtra("time_id", -1);
            if (time_id == -1) {
                DebugUntil.createInstance().toastStr("请选择时间！");
            } else {
                String pwd = mGridPasswordView.getPassWord();
                // Fewer than 6 characters is treated as no password.
                if (pwd.length() < 6) {
                    DebugUntil.createInstance().toastStr("请输入密码");
                } else {
                    if (time_id == 0) {
                        LockersBoxRequest req = new LockersBoxRequest();
                        int box = getIntent().getIntExtra("boxno", 0);
                        // Box numbers are sent with two digits
                        if (box >= 10) {
                            req.setBoxno(box + "");
                        } else {
                            req.setBoxno("0" + box);
                        }
                        req.setPwd(pwd);
                        shortRentRequest(req);
                    } else {
                        // Paid periods hand the locker id, the "_price" amount, the password, the
                        // period and the box number to PayComfirmActivity with type -1011.
                        Intent in = new Intent();
                        in.putExtra("type", -1011);
                        in.putExtra("id", getIntent().getIntExtra("id", 0));
                        in.putExtra("price", getIntent().getDoubleExtra("_price", 0.0));
                        in.putExtra("pwd", pwd);
                        in.putExtra("time_id", time_id);
                        in.putExtra("boxno", getIntent().getIntExtra("boxno", 0));
                        startMyActivity(in, PayComfirmActivity.class);
                    }
                }
            }
        } else {
            super.click(v);
        }
    }

    private void shortRentRequest(LockersBoxRequest req) {
        // Posts the request as JSON to the occupy path, with the "id" extra formatted into it.
        OkGo.<String>post("https://api.example:86" + "/gyms" +
                String.format("/storages/%d/occupy", getIntent().getIntExtra("id", 0)))
                .upJson(Convert.toJson(req))
                .execute(new HttpResponeListener<String>(new TypeToken<String>() {

                }, this));
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        // Only an HTTP 200 shows the confirmation; super.onSuccess runs in every case.
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("提交成功");
            showAlertDialog();
        }
        super.onSuccess(data, call, response);
    }


    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread; a PAY_SUCCESS event
     * shows the same confirmation used for free rentals.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.PAY_SUCCESS) {
            showAlertDialog();
        }
    }


    /**
     * Reads the password again and pads single-digit boxes the same way as click. If the password
     * is now shorter than 6 characters, it shows a toast and no dialog.
     */
    private void showAlertDialog() {
        String b;
        int box = getIntent().getIntExtra("boxno", 0);
        String pwd = mGridPasswordView.getPassWord();
        if (pwd.length() < 6) {
            DebugUntil.createInstance().toastStr("请输入密码");
            return;
        } else {
            if (box >= 10) {
                b = box + "";
            } else {
                b = "0" + box;
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您的箱号：" + b + "\n密码：" + pwd + "\n请牢记您的箱号，密码，取物时需要用到");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog cannot be dismissed with back; OK or any cancel closes the activity.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops payment events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    private void initBanner(int id) {
        OkGo.get("https://api.example:86"
                + "/ads/storages-" + id)
                .tag("ad").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body or an empty ad list keeps the banner hidden.
                if (!StringUtil.isEmptyString(s)) {
                    List<AppAdvertBean> ad = Convert.getListFromJSON(s, AppAdvertBean[].class);
                    if (ad.size() > 0) {
                        findViewById(R.id.convenientBanner_root_id).setVisibility(View.VISIBLE);
                        addHeader(ad);
                    }
                }
            }
        });
    }

    private void addHeader(List<AppAdvertBean> ad) {
        // Skips the views if the ad reply arrives while the activity is finishing.
        if (!LockersPlayActivity.this.isFinishing()) {
            mAppImageBanner = (AppImageListBanner) findViewById(R.id.convenientBanner_id);
            mAppImageBanner.setSource(ad);
            mAppImageBanner.startScroll();
        }
    }

}
