/*
 * Edits one coach record: in edit mode it loads the record, fills the form and sends the changes
 * back, and in create mode it sends a new record. On submit, click copies every field into
 * mJsjlListBean and then calls change, which posts the bean as JSON. If the user picked and
 * cropped a photo, the image is uploaded first and change runs only after the server returns a
 * path. Picking a photo runs in steps: the album picker returns through onAction, then
 * cropImageView starts the cropper, and onActivityResult stores the cropped file path in the image
 * view's tag.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Response;

public class JsfglJsfJsjlChangeEditActivity extends BaseActivity<JsjlListBean> implements Action<ArrayList<AlbumFile>>{

    /**
     * Form fields for name, phone, teaching value, star value, level, rich-text introduction and
     * photo; they are bound in onActivityCreate and read back in click.
     */
    EditText
             name;
    RadioGroup rg;
    RadioButton rb1,rb2;
    EditText tel, time, price, rltycs;
    RichEditor js;
    ImageView img;

    /**
     * 0--增加
     * 1--修改
     */
    private int mType;


    /**
     * Set to true only after a crop succeeds; it tells click to upload img's tagged file before
     * posting, rather than posting at once.
     */
    private boolean isSelectFile;

    /**
     * Holds the loaded record in edit mode, or is created in click in create mode; uploadFile
     * writes the face path into it and change serializes it as the request body.
     */
    private JsjlListBean mJsjlListBean;

    /**
     * Last album selection; passed back to the picker as its checked list, and its first entry is
     * the image that gets cropped.
     */
    private ArrayList<AlbumFile> mSelectList;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        name = (EditText) findView(R.id.name);
        rg = (RadioGroup) findView(R.id.radioGroup);
        rb1 = (RadioButton) findView(R.id.btnMan);
        rb2 = (RadioButton) findView(R.id.btnWoman);
        tel = (EditText) findView(R.id.tel);
        time = (EditText) findView(R.id.time);
        price = (EditText) findView(R.id.price);
        rltycs = (EditText) findView(R.id.rltycs);
        js = (RichEditor) findView(R.id.js);
        img = (ImageView) findView(R.id.img);
        // The caller's "type" extra chooses the mode, and a missing extra means 0, which is
        // create; only 1 triggers the fetch of the existing record.
        mType = getIntent().getIntExtra("type", 0);
        if(mType == 1){
            //编辑
            requestData();
        }

        js.setBackgroundColor(getResources().getColor(R.color.app_img_loading_bg));
        js.setPlaceholder("请填写介绍...");
        js.setPadding(10, 10, 10, 10);
        js.setEditorFontColor(Color.BLACK);

        //必须要加，不加无法滑动
        js.setOnTouchListener(new View.OnTouchListener()
        {
            // The editor sits inside a scrolling parent, so while a finger is down the parent is
            // told not to take the touch, and the editor can scroll its own text.
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                    // On finger-up the parent may intercept again, so scrolling the outer page
                    // works once the gesture ends.
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the editor still receive and handle the event itself.
                return false;
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_jsf_jsjl_change_layout;
    }

    @Override
    protected String getTitleText() {
        return "私教管理编辑";
    }

    /**
     * Fetches one coach by the "id" extra (0 if absent), and the result is delivered to onSuccess
     * through HttpResponeListener with this activity as callback.
     */
    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.fitness.example:86/manage/coachs/"+getIntent().getIntExtra("id", 0))
                .execute(new HttpResponeListener<JsjlListBean>(new TypeToken<JsjlListBean>() {},this));
        super.requestData();
    }

    /**
     * Fills the form from the fetched record and keeps it in mJsjlListBean, so a later submit
     * updates this object, not a new one.
     */
    @Override
    public void onSuccess(JsjlListBean bean, Call call, Response response) {
        if(bean != null){
            mJsjlListBean = bean;
            name.setText(bean.getName());
            tel.setText(bean.getTel());
            // Teaching and star are numbers, so they are joined to an empty string to make text;
            // click parses them back.
            time.setText(""+bean.getTeaching());
            price.setText(""+bean.getStar());
            rltycs.setText(bean.getLevel());
            js.setHtml(bean.getContent());
            // Only gender 1 checks the first button; any other value checks the second, matching
            // click, which writes 1 or 0.
            if(bean.getGender() == 1){
                rb1.setChecked(true);
            }else{
                rb2.setChecked(true);
            }
            ThisAppApplication.downLoadImage(bean.getFace(), img);
        }
        super.onSuccess(bean, call, response);
    }

    /**
     * Posts the cropped file as the multipart field "file"; the "upload" tag groups the request
     * for OkGo.
     */
    public void uploadFile(File f){
        //上传
        OkGo.post("https://v2.api.fitness.example:86/file/upload")
                .params("file",f)
                .tag("upload")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // A save happens only on HTTP 200 with at least one returned path; the
                        // first path becomes the bean's face, then change posts the record.
                        if(response.code() == 200){
                            UploadFacePath ls = Convert.fromJson(data,UploadFacePath.class);
                            if(ls != null && ls.getPath().size() > 0) {
                                mJsjlListBean.setFace(ls.getPath().get(0));
                                change();
                                return;
                            }
                        }
                        // Any other status, or a reply with no path, is passed to error, and
                        // nothing is saved.
                        error(response);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    /**
     * Saves mJsjlListBean: type 0 posts to the coach path plus "create", otherwise to the coach
     * path plus the id, so id 7 posts to ".../coachs/7".
     */
    public void change(){
        String url = "https://v2.api.fitness.example:86/manage/coachs/";
        if(getIntent().getIntExtra("type", 0) == 0){
            url = url + "create";
        }else{
            url = url + getIntent().getIntExtra("id", 0);
        }
        OkGo.post(url)
                .upJson(Convert.toJson(mJsjlListBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // On 200 it shows a toast and posts an AppConstant event of type
                        // JSFGL_PROVATE_CREATE to EventBus subscribers, then closes the screen.
                        if(response.code() == 200) {
                            DebugUntil.createInstance().toastStr("提交成功");
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_PROVATE_CREATE));
                            finish();
                            return;
                        }
                        error(response);
                    }
                });
    }

    /**
     * Album picker callback; the result list is kept for the picker's checked list, then the first
     * file is cropped.
     */
    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        cropImageView();
    }

    /**
     * Opens the cropper on the first selected image with a square ratio, output at most 400 by
     * 400, quality 90, and request code 300, which onActivityResult waits for.
     */
    private void cropImageView(){
        Durban.with(this)
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .inputImagePaths(mSelectList.get(0).getPath())
                .outputDirectory("/sdcard/jmjs/")
                .maxWidthHeight(400, 400)
                .aspectRatio(2, 2) // 1:1
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false) // 启用编辑功能。
                                .rotation(true) // 旋转功能。
                                .rotationTitle(true) // 旋转数学界面文字提示。
                                .scale(true) // 缩放功能。
                                .scaleTitle(true) // 缩放时候的数值提示。
                                .build()
                )
                .requestCode(300)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no Intent are ignored entirely, and the superclass is not called for them.
        if (data != null) {
            ArrayList<String> mImageList;
            switch (requestCode) {
                case 300:
                    if(resultCode == Activity.RESULT_OK){
                        mImageList = Durban.parseResult(data);
                        if (mImageList != null && mImageList.size() > 0) {
                            // The view's tag holds the cropped file's local path; click reads it
                            // back to build the File it uploads.
                            img.setTag(mImageList.get(0));
                            ThisAppApplication.displayResource("file://"+mImageList.get(0), img);
                            isSelectFile = true;
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The click1 submit builds the bean from the form and then uploads or saves; the img click
     * opens a single-image album picker.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click1:
                // In create mode no record was loaded, so an empty bean is created here and then
                // filled from the form.
                if(mJsjlListBean == null){
                    mJsjlListBean = new JsjlListBean();
                }
                mJsjlListBean.setName(name.getText().toString());
                mJsjlListBean.setTel(tel.getText().toString());
                // An empty field becomes 0, "12" becomes 12, and "abc" throws, shows a toast and
                // breaks out before any request; name and phone are already copied into the bean
                // by then.
                try {
                    mJsjlListBean.setTeaching(StringUtil.isEmptyString(time.getText().toString()) ? 0 : Integer.valueOf(time.getText().toString()));
                    mJsjlListBean.setStar(StringUtil.isEmptyString(price.getText().toString()) ? 0 : Integer.valueOf(price.getText().toString()));
                } catch (NumberFormatException e) {
                    DebugUntil.createInstance().toastStr("请输入正确的数字");
                    break;
                }
                mJsjlListBean.setLevel(rltycs.getText().toString());
                mJsjlListBean.setContent(js.getHtml());
                if(rb1.isChecked()){
                    mJsjlListBean.setGender(1);
                }else{
                    mJsjlListBean.setGender(0);
                }

                // With a new photo, the upload runs first and its success calls change; without
                // one, the existing face value is sent unchanged.
                if(isSelectFile){
                    uploadFile(new File((String) img.getTag()));
                }else{
                    change();
                }
                break;
            // Single choice with camera allowed; the result returns through onResult(this) to
            // onAction, not through onActivityResult.
            case R.id.img:
                //选择图片
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .checkedList(mSelectList)
                        .onResult(this)
                        .start();
                break;
        }
        super.click(v);
    }
}
