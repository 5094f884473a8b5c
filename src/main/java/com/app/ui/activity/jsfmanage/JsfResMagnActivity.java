/*
 * Collects a gym's onboarding application: five text fields, a location from a picker screen, a
 * type from a radio button and ten images, then uploads the images one stage at a time before
 * posting the assembled request as JSON. Every image tap opens a one-file album picker with the
 * same request code 1001, so the tapped view's id is kept in mClickID and both onAction and
 * onActivityResult branch on it. The ID front, other certificate and logo are sent through a
 * cropper, and the cropped path is stored in that view's tag; the licence and six photos keep the
 * picker's list instead. Submitting chains uploadFile calls through licence, ID front, other
 * certificate, logo and finally the six photos together, and only after that last stage does
 * uploadData send the request.
 */
package com.app.ui.activity.jsfmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.JsfApplyRequest;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.AppSelectLocationActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JSF 入驻资料管理中心
 */
public class JsfResMagnActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {

    /**
     * Both the tap target that opens the location picker and the holder of the chosen address;
     * submission reads its text back and requires it to be non-empty.
     */
    TextView mSeelct;//地址
    /**
     * 上传图片控件:
     * 1:营业执照
     * 2:身份证正面
     * 3:其他证件
     * 4:资料照片1
     * 5:资料照片2
     * 6:资料照片3
     * 7:资料照片4
     * 8:资料照片5
     * 9:资料照片6
     * 10:JSf 门店 Logo 头像
     */
    ImageView img1, img2, img3;
    /**
     * Six photo slots: calImageWeght sets their heights, and their picked files are uploaded
     * together in the last upload stage.
     */
    ImageView img4, img5, img6, img7, img8, img9;
    /**
     * Its tag holds the cropped 1:1 logo path, and that tag, not mSelectList10, is what submission
     * checks and uploads.
     */
    ImageView img10;
    //图片地址
    private ArrayList<AlbumFile> mSelectList1, mSelectList2, mSelectList3, mSelectList4, mSelectList5, mSelectList6, mSelectList7, mSelectList8, mSelectList9, mSelectList10;
    //当前点击的ID
    private int mClickID;

    //当前选择的地址坐标
    private double mLat;
    /**
     * Pairs with mLat; both hold the last values read from a request-code-101 result (0 when the
     * extra is absent, and 0 before any result) and are copied into the request on submit.
     */
    private double mLog;

    //申请请求数据
    private JsfApplyRequest mJsfApplyRequest;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The address view is bound before calImageWeght binds the image views; click and both
        // result handlers read these fields.
        mSeelct = findView(R.id.jsf_dz_name_id);
        calImageWeght();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_residence_management_sq_layout;
    }

    @Override
    protected String getTitleText() {
        return "入驻资料填写";
    }

    /**
     * 计算图片高度并初始化图片控件
     */
    private void calImageWeght() {
        // Total horizontal spacing to subtract: five small gaps plus three larger ones. Example:
        // with space_8 = 24 px and space_12 = 36 px, margin = 120 + 108 = 228.
        int margin = getResources().getDimensionPixelOffset(R.dimen.space_8) * 5 + getResources().getDimensionPixelOffset(R.dimen.space_12) * 3;

        // Remaining width split six ways; on a 1080 px wide screen with the margin above, (1080 -
        // 228) / 6 = 142 px.
        int wtegth = (AppConfig.getScreenWidth() - margin) / 6;
        LinearLayout mLinearLayout = findView(R.id.select_img_root_id);
        // Only the heights of the six photo views are changed here, and the same value is used for
        // all six.
        mLinearLayout.findViewById(R.id.jsf_zp_img1).getLayoutParams().height = wtegth;
        mLinearLayout.findViewById(R.id.jsf_zp_img2).getLayoutParams().height = wtegth;
        mLinearLayout.findViewById(R.id.jsf_zp_img3).getLayoutParams().height = wtegth;
        mLinearLayout.findViewById(R.id.jsf_zp_img4).getLayoutParams().height = wtegth;
        mLinearLayout.findViewById(R.id.jsf_zp_img5).getLayoutParams().height = wtegth;
        mLinearLayout.findViewById(R.id.jsf_zp_img6).getLayoutParams().height = wtegth;

        // img2 maps to the ID-front view and img4–img9 to the photo views sized above, following
        // the numbering in the field comment.
        img1 = findView(R.id.img1);
        img2 = findView(R.id.sfz_zm_img_id);
        img3 = findView(R.id.img3);
        img4 = findView(R.id.jsf_zp_img1);
        img5 = findView(R.id.jsf_zp_img2);
        img6 = findView(R.id.jsf_zp_img3);
        img7 = findView(R.id.jsf_zp_img4);
        img8 = findView(R.id.jsf_zp_img5);
        img9 = findView(R.id.jsf_zp_img6);
        img10 = findView(R.id.jsf_logo_id);

    }

    @Override
    public void click(View v) {
        // Each image case stores the view id before launching the picker, because all pickers
        // share request code 1001 and the reply is routed by mClickID. selectCount(1) allows at
        // most one file, and checkedList pre-selects the earlier choice for that slot.
        switch (v.getId()) {
            case R.id.jsf_dz_name_id://地址
                // The reply is read in onActivityResult, which takes request code 101 as the
                // location result carrying address, lat and log extras.
                startMyActivityResult(new Intent(), AppSelectLocationActivity.class);
                break;
            case R.id.jsf_zp_img1:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList4)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_zp_img2:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList5)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_zp_img3:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList6)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_zp_img4:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList7)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_zp_img5:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList8)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_zp_img6:
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList9)//选中列表
                        .onResult(this).start();
                break;
            case R.id.sfz_zm_img_id://身份证正面
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList2)//选中列表
                        .onResult(this).start();
                break;
            case R.id.img3://其他证件
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList3)//选中列表
                        .onResult(this).start();
                break;
            case R.id.img1://营业执照
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList1)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_logo_id://JSF门店LOGO
                mClickID = v.getId();
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)//是否支持拍照
                        .columnCount(3)//列数
                        .selectCount(1)//最多选择数量
                        .checkedList(mSelectList10)//选中列表
                        .onResult(this).start();
                break;
            case R.id.jsf_sq_clck_id://提交入驻申请
                // The request object is created on first submit and reused afterwards, so each
                // field keeps its earlier value until set again below.
                if (mJsfApplyRequest == null) {
                    mJsfApplyRequest = new JsfApplyRequest();
                }
                EditText name = findView(R.id.jsf_mg_name_id);
                EditText tel = findView(R.id.jsf_mg_tel_id);
                TextView dz = findView(R.id.jsf_dz_name_id);
                EditText mj = findView(R.id.jsf_mg_mj_id);//面积
                EditText ms = findView(R.id.ms);//描述
                // Fields are checked in form order and only the first empty one is reported;
                // returning here leaves click entirely, so super.click is not reached.
                if (StringUtil.isEmptyString(name.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入健身房昵称");
                    return;
                }
                if (StringUtil.isEmptyString(tel.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入联系电话");
                    return;
                }
                if (StringUtil.isEmptyString(dz.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请选择健身房地址");
                    return;
                }
                if (StringUtil.isEmptyString(mj.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入健身房面积");
                    return;
                }
                if (StringUtil.isEmptyString(ms.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请填写健身房描述");
                    return;
                }




                // The licence and photos are checked through their picker lists, but the ID front,
                // other certificate and logo through their view tags, which are set only after a
                // successful crop, so a pick whose crop was not completed still fails here.
                if (mSelectList1 == null || mSelectList1.size() == 0 || img2.getTag() == null || img3.getTag() == null || mSelectList4 == null || mSelectList4.size() == 0
                        || mSelectList5 == null || mSelectList5.size() == 0 || mSelectList6 == null || mSelectList6.size() == 0
                        || mSelectList7 == null || mSelectList7.size() == 0 || mSelectList8 == null || mSelectList8.size() == 0
                        || mSelectList9 == null || mSelectList9.size() == 0 || img10.getTag() == null)
                {
                    DebugUntil.createInstance().toastStr("图片都必须选择哦 ！");
                    return;
                }

                //提交数据
                RadioButton rb_1 = findView(R.id.rb_1);
                // Type is 0 when rb_1 is checked and 1 in every other case.
                if (rb_1.isChecked()) {
                    mJsfApplyRequest.setType(0);
                } else {
                    mJsfApplyRequest.setType(1);
                }
                mJsfApplyRequest.setName(name.getText().toString());
                mJsfApplyRequest.setTel(tel.getText().toString());
                mJsfApplyRequest.setLocation_address(dz.getText().toString());
                // Coordinates come from the last location result, not from the address text, which
                // is sent separately.
                mJsfApplyRequest.setLocation_lat(mLat);
                mJsfApplyRequest.setLocation_lng(mLog);
                mJsfApplyRequest.setCovered(mj.getText().toString());
                mJsfApplyRequest.setRemark(ms.getText().toString());


                // The dialog stays open through the whole chain; it is closed in uploadFile's last
                // stage.
                shouCustomProgressDialog("正在提交数据，请稍后....");
                // Uploading starts with the licence; each successful stage in uploadFile starts
                // the next one.
                uploadFile(R.id.img1, mSelectList1.get(0).getPath());
                break;
        }

        // Reached for ids this switch does not handle, for every picker case, and for submit once
        // uploading has begun.
        super.click(v);
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        // Routes by mClickID rather than requestCode, since every picker uses 1001. The first file
        // of result is read at index 0.
        switch (mClickID) {
            case R.id.jsf_zp_img1:
                mSelectList4 = result;
                ThisAppApplication.displayResource("file://" + mSelectList4.get(0).getPath(), img4);
                break;
            case R.id.jsf_zp_img2:
                mSelectList5 = result;
                ThisAppApplication.displayResource("file://" + mSelectList5.get(0).getPath(), img5);
                break;
            case R.id.jsf_zp_img3:
                mSelectList6 = result;
                ThisAppApplication.displayResource("file://" + mSelectList6.get(0).getPath(), img6);
                break;
            case R.id.jsf_zp_img4:
                mSelectList7 = result;
                ThisAppApplication.displayResource("file://" + mSelectList7.get(0).getPath(), img7);
                break;
            case R.id.jsf_zp_img5:
                mSelectList8 = result;
                ThisAppApplication.displayResource("file://" + mSelectList8.get(0).getPath(), img8);
                break;
            case R.id.jsf_zp_img6:
                mSelectList9 = result;
                ThisAppApplication.displayResource("file://" + mSelectList9.get(0).getPath(), img9);
                break;
            case R.id.img1://营业执照
                mSelectList1 = result;
                ThisAppApplication.displayResource("file://" + mSelectList1.get(0).getPath(), img1);
                break;
            case R.id.img3://其他证件
                mSelectList3 = result;
                // Other certificate and ID front are cropped with type 0, meaning 16:9 at most
                // 800×450; the logo uses type 1, meaning 1:1 at most 400×400. The cropper replies
                // with request code 300, and the raw pick list is then used only to pre-select the
                // picker.
                cropImageView(mSelectList3.get(0).getPath(), 0);
                break;
            case R.id.sfz_zm_img_id://身份证正面
                mSelectList2 = result;
                cropImageView(mSelectList2.get(0).getPath(), 0);
                break;
            case R.id.jsf_logo_id://JSF门店LOGO
                mSelectList10 = result;
                cropImageView(mSelectList10.get(0).getPath(), 1);
                break;
        }
    }

    /**
     * 裁剪图形
     */
    private void cropImageView(String path, int type) {
        //type 0 为 16:9，否则为 1:1
        Durban.with(this)
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .inputImagePaths(path)
                .outputDirectory("/sdcard/jmjs/")
                .maxWidthHeight(type == 0 ? 800 : 400, type == 0 ? 450 : 400)//输出最大宽高
                .aspectRatio(type == 0 ? 16.f : 1.f, type == 0 ? 9.f : 1.f)//固定比例
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .requestCode(300)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no data neither the location nor the crop output can be read, so the method returns
        // without calling super.
        if (data == null)
            return;
        // The location branch does not call super.onActivityResult; only the other branch does.
        if (requestCode == 101) {
            mSeelct.setText(data.getStringExtra("address"));
            mLat = data.getDoubleExtra("lat", 0);
            mLog = data.getDoubleExtra("log", 0);
        } else {
            // Only a completed crop is handled; its first output path goes into the tag of the
            // view named by mClickID, and that tag is what submission checks and uploads.
            if (requestCode == 300 && resultCode == RESULT_OK) {
                ArrayList<String> mImageList = Durban.parseResult(data);
                if (mImageList != null && mImageList.size() > 0) {
                    if (mClickID == R.id.jsf_logo_id) {
                        //img10, 10:JSf 门店 Logo 头像
                        img10.setTag(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), img10);

                    } else if (mClickID == R.id.sfz_zm_img_id) {
                        //身份证正面，
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), img2);
                        img2.setTag(mImageList.get(0));

                    } else if (mClickID == R.id.img3) {
                        //其他证件
                        img3.setTag(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), img3);

                    }

                }
            }
            // Runs for every request code other than 101, whether or not the crop branch matched.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * 上传文件，成功后按 id 依次上传下一组图片，最后提交申请数据
     *
     * @param file
     */
    public void uploadFile(final int id, String... file) {
        // Builds a multipart POST that is tagged "upload" before it is sent.
        PostRequest resultPostRequest = OkGo.post("https://v2.api.example:86/file/upload");
        // Every path is added under the same "file" key, so the last stage sends all six photos in
        // one request and expects their paths back.
        for (int i = 0; i < file.length; i++) {
            resultPostRequest.params("file", new File(file[i]));
        }

        resultPostRequest.tag("upload").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A stage advances only on HTTP 200 with a parsed reply holding at least one path;
                // any other outcome goes to error(), and no later stage or uploadData runs.
                if (response.code() == 200) {
                    UploadFacePath uploadFaces = Convert.fromJson(s, UploadFacePath.class);
                    if (uploadFaces != null && uploadFaces.getPath().size() > 0) {
                        switch (id) {
                            // Last stage: all returned paths become the photo list, the dialog is
                            // closed and the JSON request is posted.
                            case R.id.jsf_zp_img1:
                                dissmisCustomProgressDialog();
                                mJsfApplyRequest.setPhotos(uploadFaces.getPath());

                                uploadData();
                                break;
                            // Each single-file stage stores the first returned path and starts the
                            // next, in the order licence, ID front, other certificate, logo,
                            // photos. Example: a licence reply with one path sets license, then
                            // uploads the cropped path in img2's tag.
                            case R.id.img1://营业执照
                                mJsfApplyRequest.setLicense(uploadFaces.getPath().get(0));
                                uploadFile(R.id.sfz_zm_img_id, (String) img2.getTag());
                                break;
                            case R.id.sfz_zm_img_id://身份证正面
                                mJsfApplyRequest.setCert_positive(uploadFaces.getPath().get(0));
                                uploadFile(R.id.img3, (String) img3.getTag());
                                break;
                            case R.id.img3://其他证件
                                mJsfApplyRequest.setCert_other(uploadFaces.getPath().get(0));
                                uploadFile(R.id.jsf_logo_id, (String) img10.getTag());
                                break;

                            // The logo is followed by the six photos, passed in slot order img4 to
                            // img9.
                            case R.id.jsf_logo_id://JSF门店LOGO
                                mJsfApplyRequest.setLogo(uploadFaces.getPath().get(0));
                                uploadFile(R.id.jsf_zp_img1, mSelectList4.get(0).getPath(), mSelectList5.get(0).getPath(), mSelectList6.get(0).getPath(), mSelectList7.get(0).getPath(), mSelectList8.get(0).getPath(), mSelectList9.get(0).getPath());

                                break;


                        }

                    } else {
                        error(response);
                    }
                } else {
                    error(response);
                }
            }

            // Network failures take the same error path as bad replies, so the chain stops at the
            // failing stage.
            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);

            }
        });
    }

    private void uploadData() {
        // Sends the whole request serialized as JSON; on HTTP 200 the user is told it awaits
        // review and the screen closes.
        OkGo.post("https://v2.api.example:86/users/gym/apply")
                .upJson(com.app.http.Convert.toJson(mJsfApplyRequest))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("提交成功等待审核！");
                            finish();
                        } else {
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });

    }


}
