/*
 * Lets the user fill in, check and submit an application form with personal, ID-card, bank and two
 * ID-photo fields, or renew an existing one through payment. On create, requestData fetches the
 * saved application: onSuccess fills the form and keeps the server photo paths as view tags, and
 * callNotData records that there is none. Submitting goes through confirmRequest, which validates
 * the form and either sends it at once via extensionUpload, or first compresses newly picked
 * photos on a worker thread and passes them through mHandler to uploadFile, which then submits.
 * The pay path sets isPay, so a successful submit re-fetches the data and opens the payment
 * screen.
 */
package com.app.ui.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ErrorBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.upload.UploadFacePath;
import com.app.bean.user.UserExtensionRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.IdCardUtil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 申请推广大使
 * ***/
public class UserExtensionActivity extends BaseActivity<UserExtensionRequest> implements Action<ArrayList<AlbumFile>> {

    private EditText mName, mZy, mSfz, mSjh, mYhk, mKhh;
    private TextView mXb;
    private ImageView mZm, mFm;

    /**
     * Set by callNotData; when true, extensionUpload creates the application with POST, otherwise
     * it updates it with PUT.
     */
    private boolean isNotDta;

    /**
     * Photos picked in the album for the front (request code 1001) and back (1004) of the ID card;
     * when null or empty, the server path stored in the ImageView tag is reused instead.
     */
    private ArrayList<AlbumFile> mZmSelectList;
    private ArrayList<AlbumFile> mFmSelectList;


    /**
     * Gender index sent to the server: 0 and 1 match the order of the items in selectGender and
     * the label mapping in onSuccess.
     */
    private int mSelectGender;

    private ImageView mImgBg;
    private ImageView mUFace;

    private ProgressDialog mProgressDialog;

    /**
     * Set only by the pay button; after a successful submit it makes extensionUpload re-fetch the
     * data so that onSuccess opens the payment screen.
     */
    private boolean isPay;

    /**
     * Built fresh by each confirmRequest and completed with the uploaded photo paths by uploadFile
     * before extensionUpload serialises it.
     */
    private UserExtensionRequest mUserExtensionRequest;

    private double mPrice;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initTop();
        mName = (EditText) findView(R.id.extension_name_id);
        mXb = (TextView) findView(R.id.extension_select_gender_id);
        mZy = (EditText) findView(R.id.extension_zy_id);
        mSfz = (EditText) findView(R.id.extension_sfz_id);
        mSjh = (EditText) findView(R.id.extension_sjh_id);
        mYhk = (EditText) findView(R.id.extension_yhk_id);
        mKhh = (EditText) findView(R.id.extension_yhkkhh_id);

        mZm = (ImageView) findView(R.id.sfz_img_id);
        mFm = (ImageView) findView(R.id.sfz_fm_img_id);
        // A stored user type of 2 gets a read-only form and a renewal label on the pay button; any
        // other type gets the right title button that submits the form.
        if (SharedPreferencesUtil.getInstance().getUserType() != 2) {
            findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.app_title_right_id)).setText("提交申请");

        } else {
            ((Button) findView(R.id.user_extension_main_pay_id)).setText("续费推广大使");
            mName.setEnabled(false);
            mXb.setEnabled(false);
            mZy.setEnabled(false);
            mSfz.setEnabled(false);
            mSjh.setEnabled(false);
            mYhk.setEnabled(false);
            mKhh.setEnabled(false);

            mZm.setEnabled(false);
            mFm.setEnabled(false);
            findViewById(R.id.select_sfz_zm_click_id).setEnabled(false);
            findViewById(R.id.select_sfz_fm_click_id).setEnabled(false);

        }


        // Runs last so the fetched data lands on views that are already bound.
        requestData();
    }

    private void initTop() {
        mImgBg = (ImageView) findView(R.id.vip_ropen_img_bg_id);
        mUFace = (ImageView) findView(R.id.vip_ropen_uface_id);
        // Scales the header image to the screen width at an 800:673 ratio, e.g. a 1080 px screen
        // gives wa = 1.35 and a height of (int) 908.55 = 908; the avatar is then placed space_30
        // above the image's bottom edge and centred horizontally, taking its width as space_49.
        float wa = AppConfig.getScreenWidth() / 800.0f;
        float ha = wa * 673;
        mImgBg.getLayoutParams().width = AppConfig.getScreenWidth();
        mImgBg.getLayoutParams().height = (int) ha;
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).topMargin = (int) (ha - getResources().getDimensionPixelOffset(R.dimen.space_30));
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).leftMargin = AppConfig.getScreenWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.space_49) / 2;
        TextView txt = (TextView) findView(R.id.user_ropen_nick_id);
        setTime();
        txt.setText(SharedPreferencesUtil.getInstance().getUserNick());
        ThisAppApplication.downLoadImage(SharedPreferencesUtil.getInstance().getUserFace(), (ImageView) findView(R.id.vip_ropen_uface_id));
    }

    /**
     * Shows the expiry date only for user type 2; other users keep whatever the layout sets.
     */
    private void setTime() {
        if (SharedPreferencesUtil.getInstance().getUserType() == 2) {
            TextView overdue = (TextView) findView(R.id.user_ropen_time_id);
            overdue.setText("有效期：" + AppConfig.getLongTime(SharedPreferencesUtil.getInstance().getUserOverdue(), "yyyy-MM-dd"));
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_extension_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "申请推广大使";
    }

    @Override
    public void click(View v) {
        // Both photo pickers allow one image with the camera on, and pass the previous pick as
        // checked; the request code tells onAction which photo slot to fill.
        switch (v.getId()) {
            case R.id.app_title_right_root:
                confirmRequest();
                break;
            case R.id.extension_select_gender_id:
                selectGender();
                break;
            case R.id.select_sfz_fm_click_id:
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1004)
                        .camera(true)
                        .columnCount(3)                    // 照片列表的列数。
                        .selectCount(1)                     // 最大选择数量。
                        .checkedList(mFmSelectList)          // 已经选中的照片。
                        .onResult(this)
                        .start();
                break;
            case R.id.select_sfz_zm_click_id:
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)
                        .columnCount(3)                    // 照片列表的列数。
                        .selectCount(1)                     // 最大选择数量。
                        .checkedList(mZmSelectList)          // 已经选中的照片。
                        .onResult(this)
                        .start();
                break;
            // With intent extra "type" equal to 1, the button shares the ShareBean that onSuccess
            // stored in its tag, falling back to updateVersion when no tag is set; any other type
            // submits the form and then pays.
            case R.id.user_extension_main_pay_id: {
                if (getIntent().getIntExtra("type", 0) == 1) {
                    ShareBean sh = (ShareBean) v.getTag();
                    if (sh != null) {
                        sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
                    } else {
                        updateVersion(false, false);
                    }
                } else {
                    isPay = true;
                    confirmRequest();
                }
            }

            break;
        }
        super.click(v);
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing or invalid one with a
     * toast, so the user sees one message at a time. The ID number must also pass
     * IdCardUtil.isRealIDCard.
     */
    private void confirmRequest() {
        String name = mName.getText().toString();
        String xb = mXb.getText().toString();
        String zy = mZy.getText().toString();
        String sfz = mSfz.getText().toString();
        String tel = mSjh.getText().toString();
        String yhk = mYhk.getText().toString();
        String khh = mKhh.getText().toString();

        if (StringUtil.isEmptyString(name)) {
            DebugUntil.createInstance().toastStr("请填写姓名");
            return;
        }

        if (StringUtil.isEmptyString(xb)) {
            DebugUntil.createInstance().toastStr("请选择性别");
            return;
        }

        if (StringUtil.isEmptyString(zy)) {
            DebugUntil.createInstance().toastStr("请填写职业");
            return;
        }

        if (StringUtil.isEmptyString(sfz)) {
            DebugUntil.createInstance().toastStr("请填写身份证号码");
            return;
        } else if (!IdCardUtil.isRealIDCard(sfz)) {
            DebugUntil.createInstance().toastStr("请输入正确的身份证号码");
            return;
        }

        if (StringUtil.isEmptyString(tel)) {
            DebugUntil.createInstance().toastStr("请填写手机号");
            return;
        }

        if (StringUtil.isEmptyString(yhk)) {
            DebugUntil.createInstance().toastStr("请填写银行卡号");
            return;
        }

        if (StringUtil.isEmptyString(khh)) {
            DebugUntil.createInstance().toastStr("请填写银行卡开户行");
            return;
        }

        // A photo counts as given when it was newly picked or when a server path from onSuccess is
        // held in the view tag.
        if ((mZmSelectList == null || mZmSelectList.size() == 0) && mZm.getTag() == null) {
            DebugUntil.createInstance().toastStr("请选择身份证正面照片！");
            return;
        }

        if ((mFmSelectList == null || mFmSelectList.size() == 0) && mFm.getTag() == null) {
            DebugUntil.createInstance().toastStr("请选择身份证反面照片！");
            return;
        }

        mUserExtensionRequest = new UserExtensionRequest();
        mUserExtensionRequest.setSex(mSelectGender);
        mUserExtensionRequest.setBank(khh);
        mUserExtensionRequest.setCard(yhk);
        mUserExtensionRequest.setMobile(tel);
        mUserExtensionRequest.setName(name);
        mUserExtensionRequest.setOccup(zy);
        mUserExtensionRequest.setNumber(sfz);


        // A server path is reused only when nothing new was picked; otherwise the local file is
        // queued in f. The front goes in before the back, and uploadFile relies on that order when
        // the server returns two paths.
        List<String> f = new ArrayList<>();
        if (mZm.getTag() != null && (mZmSelectList == null || mZmSelectList.size() == 0))
            mUserExtensionRequest.setNumber_photo((String) mZm.getTag());
        else
            f.add(mZmSelectList.get(0).getPath());

        if (mFm.getTag() != null && (mFmSelectList == null || mFmSelectList.size() == 0))
            mUserExtensionRequest.setCard_photo((String) mFm.getTag());
        else
            f.add(mFmSelectList.get(0).getPath());

        // With no new photos the request is submitted directly; otherwise compression and upload
        // run first, and submission happens later in uploadFile.
        if (f.size() > 0) {
            compressImg(f);
        } else {
            extensionUpload();
        }

    }

    /**
     * GET of the saved application; the listener reports back to this activity, so the result
     * arrives in onSuccess and the pay flow can call this again to get the payable amount.
     */
    @Override
    protected void requestData() {
        OkGo.<UserExtensionRequest>get("https://v2.api.service.example:86/users/ambassador/apply").tag(this).execute(new HttpResponeListener<UserExtensionRequest>(new TypeToken<UserExtensionRequest>() {
        }, this));
        super.requestData();
    }

    /**
     * Copies the path list so that the worker thread reads its own list. It shows the progress
     * dialog only once the save directory exists, and toasts otherwise without starting work.
     */
    private void compressImg(final List<String> ls) {

        final List<String> f = new ArrayList<>();
        f.addAll(ls);

        boolean b = FileUtils.createDirectory(AppConstant.FILE_SAVEPATH);

        if (b) {
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Luban skips compressing files under 200 KB; get() blocks, which is why
                        // this runs on its own thread.
                        List<File> ls = Luban.with(UserExtensionActivity.this).ignoreBy(200).load(f).get();

                        Message msg = new Message();
                        msg.obj = ls;
                        // The compressed files reach the main thread through mHandler, which
                        // starts the upload there.
                        mHandler.sendMessage(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures are posted to the main thread because the dialog and toast must
                        // be touched from there.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dissmissProgressDialog();
                                DebugUntil.createInstance().toastStr("图片处理失败，请重新选择");
                            }
                        });
                    }

                }
            }).start();
        } else {
            DebugUntil.createInstance().toastStr("无法创建图片保存目录，请重试");
        }


    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; each
     * message it gets carries the List<File> from compressImg.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<File> ls = (List<File>) msg.obj;
            uploadFile(ls);
        }
    };

    /*申请推广大使*/
    private void extensionUpload() {

        BaseRequest req;
        // isNotDta picks POST for a new application and PUT for one the server already returned;
        // the body is the same JSON either way.
        if (isNotDta) {
            req = OkGo.<String>post("https://v2.api.service.example:86/users/ambassador/apply").upJson(Convert.toJson(mUserExtensionRequest));
        } else {
            req = OkGo.<String>put("https://v2.api.service.example:86/users/ambassador/apply").upJson(Convert.toJson(mUserExtensionRequest));
        }
        req.tag("create")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmissProgressDialog();
                        error(response);
                        // Only a 200 counts as success: with isPay it fetches the data again to
                        // reach the payment screen, otherwise it toasts create or update,
                        // depending on isNotDta, and closes the screen.
                        if (response.code() == 200) {

                            if (isPay) {
                                requestData();
                            } else {
                                if (isNotDta) {
                                    DebugUntil.createInstance().toastStr("提交申请成功！");
                                } else {
                                    DebugUntil.createInstance().toastStr("修改成功！");
                                }
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmissProgressDialog();
                        error(response);
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Fills the form from the fetched application. Sex 0 shows the first gender label and any
     * other value shows the second.
     */
    @Override
    public void onSuccess(UserExtensionRequest data, Call call, Response response) {
        if (data != null) {
            mName.setText(data.getName());

            mSelectGender = data.getSex();
            mXb.setText(mSelectGender == 0 ? "女" : "男");

            mZy.setText(data.getOccup());
            mSfz.setText(data.getNumber());
            mSjh.setText(data.getMobile());
            mYhk.setText(data.getCard());
            mKhh.setText(data.getBank());

            ThisAppApplication.downLoadImage(data.getNumber_photo(), mZm);
            ThisAppApplication.downLoadImage(data.getCard_photo(), mFm);

            // The tags keep the server paths so confirmRequest can resubmit them when no new photo
            // was picked.
            mZm.setTag(data.getNumber_photo());
            mFm.setTag(data.getCard_photo());
            // Reached in the pay flow after a successful submit; type 3 and the payable amount go
            // to the payment screen.
            if (isPay) {
                Intent in = new Intent();
                in.putExtra("type", 3);
                in.putExtra("price", data.getPayable());
                startMyActivity(in, PayComfirmActivity.class);

            }

            // The share data is stored on the pay button so that click can share it later.
            findViewById(R.id.user_extension_main_pay_id).setTag(data.getShare());
        }


        super.onSuccess(data, call, response);
    }

    /**
     * Once set, isNotDta stays true for this screen, so every later submit uses POST.
     */
    @Override
    protected void callNotData(ErrorBean data) {
        isNotDta = true;
    }

    /**
     * Any request code other than 1004 is treated as the front photo; the first picked file is
     * shown at once from its local path.
     */
    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        if (requestCode == 1004) {
            mFmSelectList = result;
            ThisAppApplication.displayResource("file://" + mFmSelectList.get(0).getPath(), mFm);

        } else {
            mZmSelectList = result;
            ThisAppApplication.displayResource("file://" + mZmSelectList.get(0).getPath(), mZm);
        }
    }

    /**
     * Stores the tapped index, 0 or 1, as the gender sent to the server and shows the matching
     * label.
     */
    private void selectGender() {
        final CharSequence[] items = {"女", "男"};
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // 下标 0 为女，1 为男
                        mSelectGender = item;
                        mXb.setText(items[item]);
                    }
                })
                .create();
        dlg.show();
    }

    /*上传*/
    private void uploadFile(List<File> f) {
        // Reuses the single dialog instance, so showing it again after compressImg does not stack
        // dialogs.
        showProgressDialog();
        OkGo.<String>post("https://v2.api.service.example:86/file/upload").addFileParams("file", f).tag("upload").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (response.code() == 200) {
                    UploadFacePath ls = Convert.fromJson(s, UploadFacePath.class);
                    // Two returned paths are assigned in queue order, front then back; e.g. when
                    // only the back was re-picked, the front keeps its reused server path and the
                    // single returned path fills the empty back slot.
                    if (ls != null && ls.getPath().size() > 0) {
                        if (ls.getPath().size() == 2) {
                            mUserExtensionRequest.setNumber_photo(ls.getPath().get(0));
                            mUserExtensionRequest.setCard_photo(ls.getPath().get(1));
                        } else {
                            if (StringUtil.isEmptyString(mUserExtensionRequest.getNumber_photo())) {
                                mUserExtensionRequest.setNumber_photo(ls.getPath().get(0));
                            }
                            if (StringUtil.isEmptyString(mUserExtensionRequest.getCard_photo())) {
                                mUserExtensionRequest.setCard_photo(ls.getPath().get(0));
                            }
                        }
                        // The dialog stays up here; extensionUpload dismisses it when the submit
                        // finishes.
                        extensionUpload();
                    } else {
                        dissmissProgressDialog();
                        DebugUntil.createInstance().toastStr("上传失败，请重试");
                    }

                } else {
                    dissmissProgressDialog();
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                error(response);
            }
        });
    }


    /**
     * The dialog is created once and cannot be closed by touching outside it, so the user waits
     * for the upload or submit to end.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setTitle("正在提交，请稍候...");
        }
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
