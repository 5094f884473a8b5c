/*
 * Turns a scanned QR result into an action: opening a locker list, showing a gym scan message, or
 * unlocking a door after its lock state and cost are checked. onAnalyzeSuccess routes the text by
 * its query parameters. Plain lock codes go through searchCode, then registerCode if needed, then
 * requestData, whose parsed reply arrives in onSuccess. A zero cost unlocks at once through
 * requestUnlock; otherwise a bottom sheet offers balance payment, recharge or cash payment, and a
 * PAY_SUCCESS event finishes the screen. mCode holds the last scan and mData the last lock info,
 * and these callbacks share both; on most failures the camera is resumed so another code can be
 * scanned.
 */
package com.app.ui.activity.scan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.app.bean.code.CodeBean;
import com.app.bean.code.ScanBean;
import com.app.bean.energy.EnergyLockBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.energy.UserEnergyCzMainActivity;
import com.app.ui.activity.lockers.LockersInfoListActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.view.dialoglib.BottomDialog;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The type argument lets HttpResponeListener hand parsed EnergyLockBean replies to this activity's
 * onSuccess and onError overrides, while AnalyzeCallback receives decode results and
 * OnClickListener serves the bottom sheet buttons.
 */
public class AppCaptureActivity extends BaseActivity<EnergyLockBean> implements CodeUtils.AnalyzeCallback, View.OnClickListener {
    /**
     * Created lazily and reused across the whole request chain, from searchCode until the lock
     * info or unlock reply arrives.
     */
    private ProgressDialog mProgressDialog;
    private EnergyLockBean mData;
    private BottomDialog mBottomDialog;
    /**
     * Set in bindView when the balance is below the required amount; it switches the sheet's main
     * button from unlocking to opening the recharge screen.
     */
    private boolean isCz;
    private CaptureFragment mCaptureFragment;
    /**
     * Last decoded text, read later by requestData, requestUnlock and the payment intent.
     */
    private String mCode;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration lets onEventMainThread receive payment events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initFragment();
    }

    private void initFragment() {
        mCaptureFragment = new CaptureFragment();
        // The callback is set before the fragment is committed, so its first decode already
        // reaches this activity.
        mCaptureFragment.setAnalyzeCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, mCaptureFragment).commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.camera;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    // A "storage" parameter opens the locker list, "business_scan" shows a gym message,
    // anything else is handled as a lock code.
    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        mCode = result;
        if (!StringUtil.isEmptyString(mCode)) {
            String value = getParam(mCode, "storage");
            if (!StringUtil.isEmptyString(value)) {
                Intent in = new Intent();
                in.putExtra("id", value);
                startMyActivity(in, LockersInfoListActivity.class);
                finish();
                return;
            }
            String value1 = getParam(mCode, "business_scan");
            if (!StringUtil.isEmptyString(value1)) {
                getScanData(value1);
                return;
            }
        }
        // Reached for plain lock codes and for empty results; the raw text is stored in this
        // activity's own intent before the lock lookup starts.
        getIntent().putExtra("code", result);
        searchCode(result);
    }

    private void getScanData(String id) {
        shouCustomProgressDialog();
        // The id is URI-encoded so slashes or spaces in the scanned value stay inside one path
        // segment; the camera stays paused while the message alert is up.
        OkGo.get("https://v2.api.fitness-app.example:86/gyms/" + Uri.encode(id) + "/scan").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if (response.code() == 200) {
                    if (!StringUtil.isEmptyString(s)) {
                        ScanBean bena = Convert.fromJson(s, ScanBean.class);
                        showAlert(bena.getMessage());
                    }
                } else {
                    mCaptureFragment.resumeCamera();
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mCaptureFragment.resumeCamera();
                error(response);
            }
        });
    }

    /**
     * The only button finishes the activity, so scanning ends once the message is read.
     */
    private void showAlert(String s) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(s);
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.create().show();
    }

    @Override
    public void onAnalyzeFailed() {
    }

    public String getParam(String url, String name) {
        Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, or null when the parameter is absent.
        String type = uri.getQueryParameter(name);
        return type;
    }

    /**
     * The dialog is shown only if not already showing, so a later call during the chain keeps the
     * first message; back can cancel it, touching outside cannot.
     */
    private void showProgressDialog(String s) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(s);
            mProgressDialog.show();
        }
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void requestData(String id) {
        // The "lock" tag names this request in OkGo; passing this to HttpResponeListener routes
        // the typed reply to the onSuccess and onError overrides below.
        GetRequest<EnergyLockBean> mEnergyLockBeanGetRequest = (GetRequest) OkGo.get("https://v2.api.fitness-app.example:86/gyms/" + Uri.encode(id) + "/lock").tag("lock");
        mEnergyLockBeanGetRequest.execute(new HttpResponeListener(new TypeToken<EnergyLockBean>() {
        }, this));
    }

    @Override
    public void onSuccess(EnergyLockBean paramT, Call paramCall, Response paramResponse) {
        // With a null body the progress dialog stays up and no next step runs, but the base
        // handler is still called.
        if (paramT != null) {
            mData = paramT;
            dissmissProgressDialog();
            // A required amount of 0 or less unlocks without asking; for example an amount of 5
            // opens the payment sheet instead.
            if (mData.getAmbass() <= 0) {
                requestUnlock(mCode);
            } else {
                selectEnergyPay();
            }

        }
        super.onSuccess(paramT, paramCall, paramResponse);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // A failure toast is shown and the camera resumed so the user can rescan.
        DebugUntil.createInstance().toastStr("开锁失败！");
        dissmissProgressDialog();
        mCaptureFragment.resumeCamera();
        super.onError(call, response, e);
    }

    private void searchCode(String code) {
        showProgressDialog("正在请求服务器，请稍候...");
        // The raw code is the request body; a reply state of 1 means the lock is known and its
        // info is fetched, any other state sends the code to registerCode first.
        PostRequest mPostRequest = (PostRequest) OkGo.post("https://www.wmj.com.cn/api/lockstate.html?appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET")
                .upString(code);
        mPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CodeBean bean = Convert.fromJson(s, CodeBean.class);
                if (bean != null) {
                    if (bean.getState() == 1) {
                        requestData(mCode);
                    } else {
                        // registerCode shows no dialog of its own, so the one shown here stays up
                        // while it runs.
                        registerCode(code);
                    }
                } else {
                    dissmissProgressDialog();
                    mCaptureFragment.resumeCamera();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dissmissProgressDialog();
                mCaptureFragment.resumeCamera();
            }
        });
    }

    private void registerCode(String code) {
        // Uses the same state convention as the lookup: 1 continues to requestData with mCode,
        // which equals code when called from searchCode.
        PostRequest mPostRequest = (PostRequest) OkGo.post("https://www.wmj.com.cn/api/postlock.html?appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET")
                .upString(code);
        mPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CodeBean bean = com.app.http.Convert.fromJson(s, CodeBean.class);
                if (bean != null) {
                    if (bean.getState() == 1) {
                        requestData(mCode);
                    } else {
                        DebugUntil.createInstance().toastStr("开门失败");
                        dissmissProgressDialog();
                        mCaptureFragment.resumeCamera();
                    }
                } else {
                    dissmissProgressDialog();
                    mCaptureFragment.resumeCamera();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                mCaptureFragment.resumeCamera();
            }
        });
    }

    private void requestUnlock(String code) {
        // A 200 reply shows the success toast and closes the scanner; any other reply or a
        // transport error resumes the camera and passes the response to the base error handler.
        OkGo.get("https://v2.api.fitness-app.example:86/gyms/" + Uri.encode(code) + "/unlock").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed first in both branches; on the zero-cost path onSuccess
                // has already dismissed it, on the button path onClick has just shown it.
                dissmissProgressDialog();
                if (response != null && response.code() == 200) {
                    DebugUntil.createInstance().toastStr("开锁成功，示例运动馆欢迎您！");
                    finish();
                } else {
                    mCaptureFragment.resumeCamera();
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                mCaptureFragment.resumeCamera();
                error(response);
            }
        });
    }

    private void dissmissBottomDialog() {
        // getShowsDialog guards the dismiss so it runs only for a sheet set up to show as a
        // dialog.
        if (mBottomDialog != null && mBottomDialog.getShowsDialog()) {
            mBottomDialog.dismiss();
        }
    }

    private void selectEnergyPay() {
        if (mBottomDialog == null) {
            // The sheet is built once and cached, and bindView fills its views from mData; later
            // calls only show it again.
            mBottomDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    v.findViewById(R.id.find_sort_select_cancel_id).setOnClickListener(AppCaptureActivity.this);
                    v.findViewById(R.id.find_sort_select_n_root_id).setOnClickListener(AppCaptureActivity.this);
                    v.findViewById(R.id.find_sort_select_nn_id).setOnClickListener(AppCaptureActivity.this);
                    if (mData != null) {
                        TextView prce = (TextView) v.findViewById(R.id.find_sort_select_have_id);
                        TextView sy = (TextView) v.findViewById(R.id.find_sort_select_sy_id);
                        TextView zk = (TextView) v.findViewById(R.id.find_sort_select_zk_id);
                        TextView xjsy = (TextView) v.findViewById(R.id.find_sort_select_xj_sy_id);

                        // For example a balance of 3 against an amount of 5 reveals the
                        // cash-payment row, relabels the main button to recharge and sets isCz.
                        if (mData.getBalance() < mData.getAmbass()) {
                            v.findViewById(R.id.find_sort_select_nn_id).setVisibility(View.VISIBLE);
                            ((TextView) v.findViewById(R.id.find_sort_select_n_id)).setText("去充值");
                            isCz = true;
                        }

                        zk.setText("(原价" + AppConfig.formatStringZero(mData.getPrice() + "") + ")");
                        // Price and amount are stored in this activity's intent so the
                        // cash-payment click can read the price back, defaulting to 0.
                        getIntent().putExtra("price", mData.getPrice());
                        getIntent().putExtra("ambass", mData.getAmbass());
                        prce.setText("需要:" + AppConfig.formatStringZero(mData.getAmbass() + "") + "能量豆");
                        sy.setText("（剩余" + AppConfig.formatStringZero(mData.getBalance() + "") + "能量豆）");
                        xjsy.setText(AppConfig.formatStringZero(mData.getPrice() + "") + "元");
                    }
                }
            })
                    .setLayoutRes(R.layout.select_pay_comfirm_dialog_layout)
                    .setTag("energypay");
        }
        // Showing only when not visible avoids stacking the same sheet twice.
        if (!mBottomDialog.isVisible()) mBottomDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancelling closes both the sheet and the scanner.
            case R.id.find_sort_select_cancel_id:
                dissmissBottomDialog();
                finish();
                break;
            case R.id.find_sort_select_n_root_id:
                if (isCz) {
                    // The recharge screen opens on top; this activity stays, and the sheet is
                    // dismissed below either way.
                    startMyActivity(UserEnergyCzMainActivity.class);
                } else {
                    showProgressDialog("正在开锁，请稍后!");
                    requestUnlock(mCode);
                }
                dissmissBottomDialog();
                break;
            case R.id.find_sort_select_nn_id:
                // The confirm page gets the code, type -4 and the stored price; this screen stays
                // open until a PAY_SUCCESS event finishes it.
                Intent in = new Intent();
                in.putExtra("code",mCode);
                in.putExtra("type", -4);
                in.putExtra("price",getIntent().getDoubleExtra("price",0d));
                startMyActivity(in, PayComfirmActivity.class);
                dissmissBottomDialog();
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread by its name; events of any type other than
     * PAY_SUCCESS are ignored.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.PAY_SUCCESS) {
            DebugUntil.createInstance().toastStr("开锁成功，示例运动馆欢迎您！");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops the bus from keeping the destroyed activity
        // as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
