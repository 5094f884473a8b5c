/*
 * Shows one account passed in as the serialized "data" extra and offers to edit or delete it. Edit
 * opens JsglAccountChangeAvtivity in mode 1 with this account's id and closes this screen. Delete
 * first asks for confirmation, then sends a DELETE for the id. On a 200 reply it posts the same
 * JSFGL_ZHGL_CREATE event the edit form posts and closes.
 */
package com.app.ui.activity.jsfmanage.dpgl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.dpgl.ZhGlListBean;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class JsglAccountDetailActivity extends BaseActivity<String> {

    /**
     * Copied from the account's id in onActivityCreate, and used by both the edit and delete
     * paths.
     */
    private int mid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ImageView face = (ImageView) findView(R.id.ckhy_detail_user_face_id);
        TextView id = (TextView) findView(R.id.ckhy_id_id); // 编号
        TextView zh = (TextView) findView(R.id.ckhy_yhid_id); //登入账号
        TextView xm = (TextView) findView(R.id.ckhy_tel_id);
        TextView js = (TextView) findView(R.id.ckhy_xb_id);
        TextView cs = (TextView) findView(R.id.ckhy_nick_id);
        TextView zhdr = (TextView) findView(R.id.ckhy_sy_id);
        TextView sd = (TextView) findView(R.id.ckhy_xz_id);
        TextView time = (TextView) findView(R.id.ckhy_gqsj_id);
        // The "data" extra must be present, since every line below calls methods on it.
        ZhGlListBean data = (ZhGlListBean) getIntent().getSerializableExtra("data");
        // The face image is requested with an empty path.
        ThisAppApplication.downLoadImageUserFace("", face);
        id.setText("编号：" + data.getId());
        zh.setText("登入账号：" + data.getUser());
        xm.setText("姓名：" + data.getName());
        // The position line is set only when a role object is present; otherwise the view keeps
        // its layout text.
        if (data.getRole() != null) js.setText("职位：" + data.getRole().getRemark());
        cs.setText("登入次数：" + data.getLogin_count());
        zhdr.setText("最后登录：" + data.getLast_login_ip());
        // A lock value of 0 reads as not locked and any other value as locked.
        if (data.getLock() == 0) sd.setText("是否锁定：否");
        else sd.setText("是否锁定：是");
        mid = data.getId();
        // intime is formatted with AppConfig.getLongTime using the given date-time pattern.
        time.setText("添加时间：" + AppConfig.getLongTime(data.getIntime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_shop_account_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "账户管理详细";
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.click1) {
            Intent in = new Intent();
            in.putExtra("type", 1);
            in.putExtra("id", mid);
            startMyActivity(in, JsglAccountChangeAvtivity.class);
            // Closing here means that leaving the edit form goes back past this screen, whose data
            // the edit may have made out of date. The form reloads the account by id.
            finish();
        } else if (v.getId() == R.id.click2) {
            delAlertDialog();
        } else {
            super.click(v);
        }
    }

    protected void delAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您确定要删除这条信息吗？");
        // The confirm label is on the negative button, and that button runs the delete. The
        // positive button carries the cancel label and only closes the dialog.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteJsfglListItem();
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        dialog.create().show();
    }

    protected void deleteJsfglListItem() {
        OkGo.delete("https://v2.api.service.example:86/manage/masters/" + mid)
                .tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_ZHGL_CREATE));
                            finish();
                        } else error(response);

                    }
                });
    }
}
