/*
 * Shows the details of one held card, passed in as a serialized CkhyListBean under "_data", and
 * lets staff act on it. All actions go through click. The photo asks to clear the card holder's
 * face photo, and click2 asks to stop or reactivate the card. click1 and click4 open the delay
 * screen and the delay log, each given the card id. Successful server changes are posted to
 * EventBus as AppConstant events.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.hygl.CkhyListBean;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class JsglHyglCkhyDetailActivity extends BaseActivity<String> {


    /**
     * Face photo view. It is disabled when there is no photo or after a delete, so it no longer
     * receives the tap that opens the delete prompt.
     */
    ImageView face;
    /**
     * Card id, card holder user id and stop flag. An mstop of 1 means the card is stopped and 0
     * means active, and this flag picks the request that changeCardType sends.
     */
    private int mId, mUserId, mstop;

    @Override
    protected void onActivityCreate(Bundle bundle) {

        // The extra must be present, since every field below reads from it, including the nested
        // user for phone and gender.
        CkhyListBean data = (CkhyListBean) getIntent().getSerializableExtra("_data");

        face = (ImageView) findView(R.id.ckhy_detail_user_code_id);
        TextView txt1 = (TextView) findView(R.id.ckhy_id_id);
        TextView txt2 = (TextView) findView(R.id.ckhy_yhid_id);
        TextView txt3 = (TextView) findView(R.id.ckhy_tel_id);
        TextView txt4 = (TextView) findView(R.id.ckhy_xb_id);
        TextView txt5 = (TextView) findView(R.id.ckhy_nick_id);
        TextView txt6 = (TextView) findView(R.id.ckhy_sy_id);
        TextView txt7 = (TextView) findView(R.id.ckhy_xz_id);
        TextView txt8 = (TextView) findView(R.id.ckhy_gqsj_id);
        TextView txt9 = (TextView) findView(R.id.ckhy_rksj_id);

        if (!StringUtil.isEmptyString(data.getPhoto())) {
            ThisAppApplication.downLoadImage(data.getPhoto(), face);
        } else {
            face.setEnabled(false);
        }

        txt1.setText(data.getId() + "");
        txt2.setText(data.getUser_id() + "");
        txt3.setText(data.getUser().getMobile());
        // Gender 1 shows male; any other value, including 0, shows female.
        if (data.getUser().getGender() == 1) {
            txt4.setText("男");
        } else {
            txt4.setText("女");
        }

        TextView txt = (TextView) findView(R.id.click2);

        // The button keeps its layout text unless the card is already stopped, in which case it
        // offers restore.
        if (data.getStop() == 1) {
            txt.setText("恢复");
        }

        mUserId = data.getUser_id();
        mId = data.getId();
        mstop = data.getStop();

        txt5.setText(data.getTitle());
        txt6.setText(data.getUsed() + "");
        txt7.setText(data.getFrequency() + "");
        // Overdue and intime are long timestamps, formatted as year-month-day hour:minute.
        txt8.setText(AppConfig.getLongTime(data.getOverdue(), "yyyy-MM-dd HH:mm"));
        txt9.setText(AppConfig.getLongTime(data.getIntime(), "yyyy-MM-dd HH:mm"));

    }

    /**
     * Clears the face photo stored for mUserId, not for the card id. On HTTP 200 it resets the
     * image to the default picture, disables the view and posts JSFGL_DELETE_ACCOUNT_AIFACE; other
     * codes and failures go to error. The progress dialog is shown after the request is queued and
     * dismissed in onSuccess.
     */
    private void deleteAiFace() {
        OkGo.get("https://v2.api.gym.example:86/manage" + String.format("/cards/hold/%d/photo/clear", mUserId))// 请求方式和请求url
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("删除成功");
                            ThisAppApplication.displayResource("drawable://" + R.drawable.user_card_photo_default, face);
                            face.setEnabled(false);
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_DELETE_ACCOUNT_AIFACE));
                        } else {
                            error(response);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                        super.onError(call, response, e);
                    }

                });
        shouCustomProgressDialog();
    }

    /**
     * Asks for confirmation first. Only the button labelled confirm runs deleteAiFace; the cancel
     * button just closes the dialog.
     */
    private void showDeleteAiFace() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定删除此人脸照片吗？");

        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                deleteAiFace();
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        dialog.create().show();
    }

    /**
     * Asks for confirmation before changeCardType, which receives mstop as it stands at the moment
     * of the tap. After a successful change, the next change therefore goes the other way.
     */
    private void showchangeCardType() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定操作卡的状态吗？");

        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                changeCardType(mstop);
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        dialog.create().show();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_hygl_ckhy_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "持卡详细";
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {

            // The photo view only reaches this case while it is enabled, that is, while the card
            // still has a photo.
            case R.id.ckhy_detail_user_code_id://删除人脸
                showDeleteAiFace();
                break;
            case R.id.click1:

                Intent ys = new Intent();
                ys.putExtra("id", mId);
                startMyActivity(ys, JsglYsActivity.class);
                break;
            case R.id.click2:
                //停卡 stop 恢复activation
                showchangeCardType();
                break;
            case R.id.click4:

                Intent in = new Intent();
                in.putExtra("id", mId);
                startMyActivity(in, JsglYsLogListMainActivity.class);


                break;
        }

        super.click(view);
    }

    /**
     * type is the stop flag: 0 appends stop to the card path, and any other value appends
     * activation. On HTTP 200 it posts JSFGL_yhgL_tktype and flips both the label and mstop. For
     * example, with mstop 0 a success shows restore and sets mstop to 1.
     */
    private void changeCardType(final int type) {
        String url = "https://v2.api.gym.example:86/manage/cards/hold/" + mId;
        if (type == 0) {
            url = url + "/stop";
        } else {
            url = url + "/activation";
        }
        OkGo.get(url).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_yhgL_tktype));
                    TextView txt = (TextView) findView(R.id.click2);
                    if (type == 0) {
                        txt.setText("恢复");
                        mstop = 1;
                    } else {
                        txt.setText("停卡");
                        mstop = 0;
                    }
                }
                error(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }


}
