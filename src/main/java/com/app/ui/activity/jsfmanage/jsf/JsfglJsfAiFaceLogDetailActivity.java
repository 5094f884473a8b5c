/*
 * Shows a single face-gate log entry that the caller passes as the Serializable "_data" extra: its
 * id, the user's nickname and phone, an experience flag, the face image and the entry time. The
 * user's mobile number is copied into the tel field, which requestData later uses. Tapping
 * click_lx opens a confirmation dialog; confirming GETs the ".../logs/{tel}/contact" endpoint, and
 * on HTTP 200 the lx_id label switches to "已联系". Entries whose contacted flag is already 1 show
 * that label as soon as the screen opens.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.AiFaceLogListBean;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

//人脸识别闸机  记录详情
public class JsfglJsfAiFaceLogDetailActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ImageView face=findView(R.id.ckhy_detail_user_face_id);
        TextView txt1= findView(R.id.ckhy_id_id);
        TextView txt2= findView(R.id.nk_id);
        TextView txt3= findView(R.id.tk_id);
        TextView txt4= findView(R.id.tkts_id);
        TextView txt5= findView(R.id.zfje_id);
        // The "_data" extra and its user object must be present; the getter calls below have no
        // null checks.
        AiFaceLogListBean mAiFaceLogListBean= (AiFaceLogListBean) getIntent().getSerializableExtra("_data");
        txt1.setText("编号："+mAiFaceLogListBean.getId());
        txt2.setText("昵称："+mAiFaceLogListBean.getUser().getNick());
        txt3.setText("电话："+mAiFaceLogListBean.getUser().getMobile());
        // Only an experience value of 1 shows "是"; 0 or any other value shows "否".
        if (mAiFaceLogListBean.getExperience()==1) txt4.setText("是否体验：是");
        else txt4.setText("是否体验：否");
        tel=mAiFaceLogListBean.getUser().getMobile();

        ThisAppApplication.downLoadImage(mAiFaceLogListBean.getFace(),face);
        // The raw intime value is formatted by AppConfig.getLongTime with the "yyyy-MM-dd HH:mm"
        // pattern.
        txt5.setText("时间："+AppConfig.getLongTime(mAiFaceLogListBean.getIntime(),"yyyy-MM-dd HH:mm"));
        // A contacted value of 1 marks the label at once; other values leave the layout's default
        // text.
        if (mAiFaceLogListBean.getContacted()==1) lxChange();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_jsf_aiface_log_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "人脸识别闸机记录";
    }

    @Override
    public void click(View v) {
        if (v.getId()==R.id.click_lx){
            showAlert();
        }
        else super.click(v);

    }

    private void showAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您确定要联系吗？");//弹窗提示
        // The negative-slot button carries the confirm label and starts the request, while the
        // positive-slot button is labeled cancel and only closes the dialog.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestData();

            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialo = dialog.create();
        dialo.show();
    }

    private String tel;
    @Override
    protected void requestData() {
        // The stored mobile number forms part of the path, so tel "123" requests
        // ".../facials/logs/123/contact".
        OkGo.get("https://v2.api.example:86/manage/facials/logs/"+tel+"/contact").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The progress dialog is dismissed on every success callback; a non-200 code only
                // dismisses it and leaves the label unchanged.
                dissmisCustomProgressDialog();
                if (response.code()==200){
                    DebugUntil.createInstance().toastStr("联系成功");
                    lxChange();
                }
            }
        });
        super.requestData();
    }

    //联系切换
    private void lxChange() {
        ((TextView)findView(R.id.lx_id)).setText("已联系");
    }
}
