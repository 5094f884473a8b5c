/*
 * Settings screen that shows the cache size and app version, reflects the user's phone binding
 * once user info arrives, and routes each tapped settings row to another screen or action. Taps
 * reach click, which opens another activity, starts a permission check or shows a confirmation
 * dialog. Confirming sign-out, or a successful account deletion, ends in goToLogin, which clears
 * the stored login and restarts the task at the login screen. Cache clearing runs on a worker
 * thread and hands back to the main thread through handler to redisplay the size.
 */
package com.app.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserInfoBean;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.ui.activity.abort.HelpMainActivity;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.offlinemap.OfflineMapActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.common.DataCleanManager;
import com.app.utils.common.FileUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置界面
 */
public class JmjsSettingActivity extends BaseActivity<String> {

    /**
     * mSize shows the cache size and is refreshed after a cache wipe; mVersion shows the version
     * name prefixed with V.
     */
    private TextView mSize, mVersion;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSize = (TextView) findView(R.id.setting_click_del_txt_id);
        mVersion = (TextView) findView(R.id.setting_click_update_txt_id);
        mSize.setText(FileUtils.getCacheSize(this));
        // The result of getUserInfo arrives later through callUserInfo, which fills in the phone
        // row and the avatar.
        getUserInfo();
        mVersion.setText("V" + AppConfig.getVersionName());

    }

    /**
     * Sets the phone row label and stores a Boolean tag on the row view: false when no mobile
     * number is on file, true otherwise. click reads that tag to tell UserBindingTelActivity
     * whether to bind or change. A null bean leaves the tag unset, so the row ignores taps.
     */
    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        if (infoBean != null) {
            TextView bd = (TextView) findView(R.id.setting_click_bdsj_txt_id);
            if (StringUtil.isEmptyString(infoBean.getMobile())) {
                bd.setText("绑定手机号");
                findViewById(R.id.setting_click_bdsj_id).setTag(false);
            } else {
                bd.setText("修改手机号");
                findViewById(R.id.setting_click_bdsj_id).setTag(true);
            }
            ThisAppApplication.downLoadImageUserFace(infoBean.getFace()
                    , (ImageView) findViewById(R.id.user_face_img_id));
        }
        super.callUserInfo(infoBean);
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.user_main_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    /**
     * Dispatches by view id. Every case that breaks goes on to super.click; only the phone row
     * without a tag returns early and skips it.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.setting_click_del_id://删除缓存
                delAlertDialog();
                break;
            case R.id.setting_click_update_id:
                update();
                break;
            case R.id.setting_click_ystk_id://隐私条款
                Intent in = new Intent();
                in.putExtra("type", "privacy");
                in.putExtra("title", "隐私条款");
                startMyActivity(in, AbortDetailActivity.class);
                break;
            case R.id.setting_click_xxts_id://消息推送
                startMyActivity(JmjsPushSettingActivity.class);
                break;
            case R.id.setting_click_lxdt_id://离线地图
                startMyActivity(OfflineMapActivity.class);
                break;
            case R.id.setting_click_fwtk_id://服务条款
                Intent in1 = new Intent();
                in1.putExtra("type", "service");
                in1.putExtra("title", "服务条款");
                startMyActivity(in1, AbortDetailActivity.class);
                break;
            case R.id.setting_click_abort_id://关于我们
                Intent in2 = new Intent();
                in2.putExtra("type", "about");
                in2.putExtra("title", "关于我们");
                startMyActivity(in2, AbortDetailActivity.class);
                break;
            case R.id.setting_click_user_id://用户信息设置
                startMyActivity(JmjsUserSettingActivity.class);
                break;
            case R.id.setting_click_bdsj_id://绑定手机
                // The tag exists only after callUserInfo ran with a non-null bean; until then the
                // tap returns before super.click.
                if (v.getTag() != null) {
                    boolean istag = (boolean) v.getTag();
                    Intent bd = new Intent();
                    bd.putExtra("bd", istag);
                    startMyActivity(bd, UserBindingTelActivity.class);
                    break;
                }
                return;
            case R.id.setting_click_help_id://帮助与反馈
                startMyActivity(HelpMainActivity.class);
                break;
            case R.id.setting_click_scan_id://扫一扫
                // The outcome of the camera permission request comes back through
                // permissionIsGranted, which opens the scanner.
                hasPermission(new String[][]{Permission.Group.CAMERA});
                break;
            case R.id.setting_click_yq_id://邀请
                updateVersion(true, false);
                break;
            case R.id.user_zx_click_id:
                logoutalertDialog();
                break;
            case R.id.user_logout_click_id://退出登录
                alertDialog();
                break;
            default:
                break;
        }

        super.click(v);
    }

    /**
     * Requests the camera permission group and calls updateVersion(false, true) only from the
     * granted callback; a denial runs the empty handler and nothing else happens.
     */
    private void update() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        updateVersion(false
                                , true);
                    }

                })
                .start();
    }


    /**
     * Receives the outcome of hasPermission; only a grant opens the capture screen, and a refusal
     * does nothing here.
     */
    @Override
    protected void permissionIsGranted(String data, boolean bool) {
        if (bool) {
            startMyActivity(AppCaptureActivity.class);
        }
    }

    /**
     * Sign-out confirmation: the 确定 button dismisses the dialog and calls goToLogin, and the other
     * button only dismisses it.
     */
    private void alertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("退出登录");
        dialog.setMessage("确定退出登录吗?");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToLogin();
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Account deletion confirmation: only the 确定 button reaches requestLogout, which contacts the
     * server before any local sign-out.
     */
    private void logoutalertDialog() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setTitle("注销账号");
        dialog.setMessage("账号一旦被注销将无法恢复且永久性删除，确定注销账号吗？");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLogout();
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the progress dialog, then sends a DELETE request; the dialog is dismissed on both the
     * success and the error path. Local sign-out happens only when the response code is exactly
     * 200, so any other code or an error leaves the user signed in on this screen.
     */
    private void requestLogout() {
        shouCustomProgressDialog();
        OkGo.<String>delete("https://v2.api.example:86/users/destruction")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200)
                            goToLogin();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmisCustomProgressDialog();
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Clears the saved login first, then starts the login screen with NEW_TASK and CLEAR_TASK.
     * This drops the existing back stack, including this activity, so pressing back cannot return
     * to signed-in screens.
     */
    private void goToLogin() {
        SharedPreferencesUtil.getInstance().loginOut();
        Intent intent = new Intent(this, UserLoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startMyActivity(intent, UserLoginMainActivity.class);
    }

    /**
     * Cache wipe confirmation: the 确定 button starts deleteCache.
     */
    private void delAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("删除缓存文件，可能图片需要重新获取！");
        dialog.setMessage("确定需要删除吗?");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCache();
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Deletes the external files directory, when storage provides one (getExternalFilesDir can
     * return null), and the image disk cache. It does this on a new thread so the file work stays
     * off the main thread. The empty message sent to handler then brings the size refresh back to
     * the UI thread, since mSize may only be touched there.
     */
    private void deleteCache() {
        new Thread() {
            @Override
            public void run() {
                File externalDir = JmjsSettingActivity.this.getExternalFilesDir(null);
                if (externalDir != null) {
                    DataCleanManager.cleanCustomCache(externalDir.toString());
                }
                DataCleanManager.cleanCustomCache(ThisAppApplication.getImageDisCacheFile().toString());
                handler.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    /**
     * Created during construction on the main thread, so its messages run there. Any message,
     * whatever its what value, recomputes the cache size and makes mSize visible.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSize.setText(FileUtils.getCacheSize(JmjsSettingActivity.this));
            mSize.setVisibility(View.VISIBLE);
            super.handleMessage(msg);
        }

    };
}
