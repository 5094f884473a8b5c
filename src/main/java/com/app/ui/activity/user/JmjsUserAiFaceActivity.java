/*
 * Lets the user pick one photo, crop it to 3:4, upload the file and then register the uploaded
 * path as the account's face photo. The flow runs from click to the Album picker, then onAction,
 * the Durban crop and onActivityResult, which keeps the cropped file path in the tag of mFace. A
 * second click uploads that file and, on success, requestData posts the returned path, whose reply
 * lands in onSuccess. isUpload and the enabled state of mFace stop another submission once a photo
 * is stored. The progress dialog opened before the upload is closed on each failure branch and in
 * the final onSuccess or onError.
 */
package com.app.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.upload.UploadFacePath;
import com.app.bean.user.UserAiFaceBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人脸识别
 */

public class JmjsUserAiFaceActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    /**
     * Its tag holds the cropped image path; a null tag means nothing is ready to submit.
     */
    private ImageView mFace;
    /**
     * Holds the last picker result, which is passed back to the picker as its checked list and
     * read by cropImageView at index 0.
     */
    private ArrayList<AlbumFile> mSelectList;
    /**
     * Set only after the server accepts the photo; once true, tapping the image no longer opens
     * the picker.
     */
    private boolean isUpload;
    private ProgressDialog mProgressDialog;
    /**
     * Created on the first successful upload and reused afterwards; only its photo field is set
     * here.
     */
    private UserAiFaceBean mUserAiFaceBean;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mFace = (ImageView) findView(R.id.user_ai_face_click_id);
        getUserInfo();


    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_user_ai_face_layout;
    }

    @Override
    protected String getTitleText() {
        return "人脸识别";
    }

    /**
     * Tapping the image opens a single-select picker with camera capture, unless a photo was
     * already uploaded. The submit button needs a cropped path in the tag and otherwise only shows
     * a toast. Other ids go to super.click.
     */
    @Override
    public void click(View v) {
        if (v.getId() == R.id.user_ai_face_click_id) {
            if (!isUpload) {
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .checkedList(mSelectList)
                        .onResult(this)
                        .start();
            }
        } else if (v.getId() == R.id.user_ai_click_id) {
            if (mFace.getTag() == null) {
                DebugUntil.createInstance().toastStr("请选择照片");
            } else {
                String face = (String) mFace.getTag();
                showProgressDialog();
                uploadFile(new File(face));
            }
        } else {
            super.click(v);
        }
    }

    /**
     * Posts the file as the multipart field "file". A 200 reply is parsed into UploadFacePath, and
     * the first returned path is sent on through requestData, leaving the progress dialog open
     * until that second request ends. An empty path list, a non-200 code or a transport error
     * close the dialog and report the failure.
     */
    private void uploadFile(File f) {
        OkGo.<String>post("https://v2.api.example:86/file/upload").params("file", f).tag("upload").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    UploadFacePath uploadFacePath = Convert.fromJson(s, UploadFacePath.class);
                    if(uploadFacePath!=null && uploadFacePath.getPath().size()>0){
                        if(mUserAiFaceBean==null){
                            mUserAiFaceBean= new UserAiFaceBean();
                        }
                        mUserAiFaceBean.setPhoto(uploadFacePath.getPath().get(0));
                        requestData(mUserAiFaceBean);
                    }else{
                        dissmissProgressDialog();
                        DebugUntil.createInstance().toastStr("上传失败");
                    }
                }else{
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
     * Requires mSelectList to hold at least one file. Crops to a 3:4 ratio with output capped at
     * 500 by 612 and quality 90, writing to /sdcard/jmjs/. The result returns to onActivityResult
     * under request code 300.
     */
    private void cropImageView() {
        Durban.with(this)
                // 标题
                .title("裁剪图片")
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                // Toolbar 颜色
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                // 设置要裁剪的图片。
                .inputImagePaths(mSelectList.get(0).getPath())
                // 图片输出文件夹。
                .outputDirectory("/sdcard/jmjs/")
                // 图片的最大宽高。
                .maxWidthHeight(500, 612)
                 // 裁剪的宽高比。
                .aspectRatio(3, 4)
                // 输出的图片格式。
                .compressFormat(0)
                // 输出图片压缩质量。
                .compressQuality(90)
                // 手势。
                .gesture(3)
                // 控制器。
                .controller(
                        Controller.newBuilder()
                                // 开启控制器。
                                .enable(false)
                                // 旋转控制按钮。
                                .rotation(true)
                                // 为旋转控制按钮设置Title。
                                .rotationTitle(true)
                                // 缩放控制按钮。
                                .scale(true)
                                // 为缩放控制按钮设置Title。
                                .scaleTitle(true)
                                .build()
                )
                .requestCode(300)
                .start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    // 裁剪后的图片。
                    ArrayList<String> mImageList = Durban.parseResult(data);
                    if (mImageList != null && mImageList.size() > 0) {
                        mFace.setTag(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0),mFace);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the dialog once and reuses it. Touches outside the dialog do not cancel it, so it
     * stays up until the upload chain calls dismiss.
     */
    private void showProgressDialog() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setTitle("正在提交，请稍候...");

        }
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Posts the bean as JSON, tagged with this activity; HttpResponeListener is given this
     * activity, and its replies are handled by the onSuccess and onError overrides here.
     */
    protected void requestData(UserAiFaceBean bean) {
        OkGo.<String>post("https://v2.api.example:86/users/photo").tag(this).upJson(Convert.toJson(bean)).execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    /**
     * Picker callback: the request code is ignored, and cropping starts at once with the new
     * selection.
     */
    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        cropImageView();
    }

    /**
     * Only a 200 reply marks the photo as uploaded, hides the remark and submit views and disables
     * the image; for other codes it only closes the dialog.
     */
    @Override
    public void onSuccess(String t, Call call, Response response) {
            dissmissProgressDialog();
        if (response.code() == 200) {
            isUpload = true;
            DebugUntil.createInstance().toastStr("上传成功！");
            findViewById(R.id.user_ai_remark_id).setVisibility(View.GONE);
            findViewById(R.id.user_ai_click_id).setVisibility(View.GONE);
            mFace.setEnabled(false);
        }
        super.onSuccess(t, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        dissmissProgressDialog();
        super.onError(call, response, e);
    }

    /**
     * If the account already has a photo, the image is disabled and the photo is loaded into it,
     * and the remark and submit views are left untouched. With no photo, those views are shown so
     * the user can add one.
     */
    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        if(!StringUtil.isEmptyString(infoBean.getPhoto())){
            mFace.setEnabled(false);
            ThisAppApplication.downLoadImage(infoBean.getPhoto(),mFace);
        }else{
            findViewById(R.id.user_ai_remark_id).setVisibility(View.VISIBLE);
            findViewById(R.id.user_ai_click_id).setVisibility(View.VISIBLE);
        }
    super.callUserInfo(infoBean);
    }
}
