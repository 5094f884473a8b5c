/*
 * Edits the gym's basic profile: name, phone, hours, price, trial count and days, location,
 * facilities, tips, equipment, an HTML summary and a banner image. Unless the type extra is 1 or
 * more, requestData GETs the profile and onSuccess fills the form. The location screen returns an
 * address and coordinates, and the album picker feeds the crop screen, whose output path is stored
 * as the image view's tag. On submit, the form is copied into mJsfInfoBean. If a new image was
 * cropped, it is uploaded first and the returned path becomes the banner before change() posts the
 * bean; otherwise the existing tag is used as the banner directly.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsfInfoBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.AppSelectLocationActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class JsfglJsfInfoActivity extends BaseActivity<JsfInfoBean> implements Action<ArrayList<AlbumFile>>{

    private EditText jcss;
    /**
     * The image view's tag holds either the banner URL loaded from the server or the local path of
     * a freshly cropped file; isSelectFile tells which.
     */
    private ImageView img;
    private EditText name, tel, time, price, lrtics, lrtits, tbts, sbxx, js;
    private TextView area;
    /**
     * Passed back to the album as the checked list, so an earlier choice appears preselected;
     * cropImageView reads its first entry.
     */
    private ArrayList<AlbumFile> mSelectList;
    /**
     * Coordinates from the location screen or the loaded profile, sent with the address on submit;
     * both stay 0 until either source sets them.
     */
    private double mLat,mLog;
    private int mType;
    private JsfInfoBean mJsfInfoBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        name = findView(R.id.name);
        tel = findView(R.id.tel);
        time = findView(R.id.time);
        price = findView(R.id.price);
        lrtics = findView(R.id.rltycs);
        lrtits = findView(R.id.rltyts);
        area = findView(R.id.area);
        jcss = findView(R.id.jbss);
        tbts = findView(R.id.tbts);
        sbxx = findView(R.id.sbxx);
        js = findView(R.id.js);
        img = findView(R.id.img);

        mType=getIntent().getIntExtra("type",0);
        // A missing type extra reads as 0, so the profile loads by default; type 1 or above opens
        // a blank form.
        if (mType<1){
            requestData();
        }

        js.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //解决scrollView中嵌套EditText导致不能上下滑动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer index bits, so the check still
                // matches the up action during multi-touch.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // The parent may intercept again only once the finger lifts; returning
                        // false still lets the EditText handle the event itself.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.example:86/manage/gym").execute(new HttpResponeListener<JsfInfoBean>(new TypeToken<JsfInfoBean>() {
        }, this));
        super.requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_jsf_info_layout;
    }

    @Override
    protected String getTitleText() {
        return "基本信息";
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.area) {
            //定位
            startMyActivityResult(new Intent(), AppSelectLocationActivity.class);
        } else if (v.getId() == R.id.img) {
            //图片
            Album
                    .image(this) // Image selection.

                    .multipleChoice()

                    .requestCode(1001)

                    .camera(true)

                    .columnCount(3)

                    .selectCount(1)

                    .checkedList(mSelectList)

                    .onResult(this)

                    .start();
        } else if (v.getId() == R.id.click1) {
            //提交
            if (mJsfInfoBean == null) mJsfInfoBean = new JsfInfoBean();
            // The bean is created only when no profile was loaded; a loaded profile is not stored
            // in it, so submit fills every field from the form each time.
            mJsfInfoBean.setName(name.getText().toString());
            mJsfInfoBean.setTel(tel.getText().toString());
            mJsfInfoBean.setBusiness(time.getText().toString());
            try {
                // Empty fields become 0 and a value such as "12.5" parses to 12.5; any unparsable
                // entry shows a toast and returns before upload or posting, leaving earlier
                // setters already applied to the bean.
                mJsfInfoBean.setPrice(StringUtil.isEmptyString(price.getText().toString())?0:Float.valueOf(price.getText().toString()));
                mJsfInfoBean.setExperience(StringUtil.isEmptyString(lrtics.getText().toString())?0:Integer.valueOf(lrtics.getText().toString()));
                mJsfInfoBean.setExper_day(StringUtil.isEmptyString(lrtits.getText().toString())?0:Integer.valueOf(lrtits.getText().toString()));
            } catch (NumberFormatException e) {
                DebugUntil.createInstance().toastStr("请输入正确的数字");
                return;
            }
            //地址
            mJsfInfoBean.setLocation_address(area.getText().toString());
            mJsfInfoBean.setLocation_lat(mLat);
            mJsfInfoBean.setLocation_lng(mLog);
            mJsfInfoBean.setFacilities(jcss.getText().toString());
            mJsfInfoBean.setPrompt(tbts.getText().toString());
            mJsfInfoBean.setEquipment(sbxx.getText().toString());
            // The summary is turned back into HTML, matching the Html.fromHtml conversion used
            // when the profile is loaded.
            mJsfInfoBean.setSummary(Html.toHtml(js.getText()));


           // A fresh crop must be uploaded first, and change() then runs from the upload callback;
           // otherwise the tag, which may be null when nothing was loaded, is posted as the banner
           // as it is.
           if (isSelectFile){
               //图片
               uploadFile(new File((String) img.getTag()));
           }else {
               mJsfInfoBean.setBanner((String) img.getTag());
               change();
           }

        }else
        super.click(v);

    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        cropImageView();
    }

    private void cropImageView() {
        // enable(false) hides the crop controller bar, while the rotation and scale settings only
        // take effect if that bar is shown.
        Controller controller = Controller.newBuilder()
                .enable(false)
                .rotation(true)
                .rotationTitle(true)
                .scale(true)
                .scaleTitle(true)
                .build();
        // The crop is fixed at a 2:1 aspect ratio within at most 800x400 pixels, saved as JPEG at
        // quality 90; request code 300 is what onActivityResult checks.
        Durban.with(this)
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .inputImagePaths(mSelectList.get(0).getPath())
                .outputDirectory("/sdcard/jmjs/")
                .maxWidthHeight(800, 400)
                .aspectRatio(2, 1)
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(90)
                .gesture(Durban.GESTURE_ALL)
                .controller(controller)
                .requestCode(300)
                .start();
    }

    /**
     * 选择地址 返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored entirely, and a cancelled crop with data is skipped by the
        // RESULT_OK check.
        if (data != null) {
            // Results with request code 101 are treated as location picks that carry "address",
            // "lat" and "log" extras; a missing coordinate reads as 0.
            if (requestCode == 101) {
                area.setText(data.getStringExtra("address"));
                mLat = data.getDoubleExtra("lat", 0);
                mLog= data.getDoubleExtra("log", 0);
            }

            else {
                if (requestCode == 300) {
                    //裁剪图片回调
                    if (resultCode == RESULT_OK) {
                        //成功
                        ArrayList<String> mImageList = Durban.parseResult(data);
                        if (mImageList != null && mImageList.size() > 0) {
                            img.setTag(mImageList.get(0));
                            ThisAppApplication.displayResource("file://" + mImageList.get(0), img);
                            isSelectFile=true;
                        }
                    }
                }

                // Only non-location results reach the base class, and only when data is non-null.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private boolean isSelectFile;
    //上传图片
    public void uploadFile(File f) {
        // The file is sent as the "file" form field with the "upload" tag, which lets OkGo cancel
        // the request by tag.
        PostRequest request = OkGo.post("https://v2.api.example:86/file/upload").params("file", f).tag("upload");

        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    //成功
                    UploadFacePath uploadResult = Convert.fromJson(s, UploadFacePath.class);
                    // The response must carry at least one path; the first becomes the banner, and
                    // an empty list is handled as an error.
                    if (uploadResult != null && uploadResult.getPath().size() > 0) {
                        mJsfInfoBean.setBanner(uploadResult.getPath().get(0));
                        change();
                    } else {
                        error(response);
                    }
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

    public void change() {

            // The same gym URL used for loading receives the edited bean as a JSON body.
            OkGo.post("https://v2.api.example:86/manage/gym").upJson(Convert.toJson(mJsfInfoBean)).execute(new StringResponeListener() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A non-200 success shows no message, and the form stays open either way.
                    if (response.code() == 200) {
                        DebugUntil.createInstance().toastStr("编辑成功");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    error(response);
                }
            });

    }

    @Override
    public void onSuccess(JsfInfoBean bean, Call call, Response response) {
        // Fields are filled only on HTTP 200 with a non-null bean; numbers are shown via string
        // concatenation, and a null summary becomes empty text.
        if (response.code() == 200) {
            if (bean != null) {
                name.setText(bean.getName());
                tel.setText(bean.getTel());
                time.setText(bean.getBusiness());
                price.setText(bean.getPrice() + "");
                lrtics.setText(bean.getExperience() + "");
                lrtits.setText(bean.getExper_day() + "");
                //地址
                area.setText(bean.getLocation_address());
                mLat=bean.getLocation_lat();
                mLog=bean.getLocation_lng();
                jcss.setText(bean.getFacilities());
                tbts.setText(bean.getPrompt());
                sbxx.setText(bean.getEquipment());
                // The server's banner URL goes into the tag so that a submit without a new crop
                // sends it back unchanged.
                img.setTag(bean.getBanner());
                js.setText(Html.fromHtml(bean.getSummary()!=null?bean.getSummary():""));
                js.setMovementMethod(ScrollingMovementMethod.getInstance());
                ThisAppApplication.downLoadImage(bean.getBanner(), img);
            }
        }
        super.onSuccess(bean, call, response);
    }
}
