/*
 * Creates or edits a fitness year card. When the intent's "type" extra is 1, the activity loads
 * the card named by the "id" extra and fills eleven text fields and a cover image. Tapping the
 * image opens a one-photo picker and then a square crop screen, and the cropped path is kept in
 * the image view's tag. On submit the fields are parsed into a bean, any newly cropped image is
 * uploaded first, and the bean is then posted to a create or update URL. The loaded card only
 * fills the form; submit builds its own bean.
 */
package com.app.ui.activity.jsfmanage.jsf.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsYearCardListBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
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

public class YearCardEditAddActivity extends BaseActivity<JsYearCardListBean> implements Action<ArrayList<AlbumFile>> {

    private EditText txt1;
    private EditText txt2;
    private EditText txt3;
    private EditText txt4;
    private EditText txt5;
    private EditText txt6;
    private EditText txt7;
    private EditText txt8;
    private EditText txt9;
    private EditText txt10;
    private EditText txt11;
    private ImageView mFace;
    private JsYearCardListBean mJsYearCardListBean;
    private ArrayList<AlbumFile> mSelectList;
    /**
     * Set true once a crop result arrives, so submit treats the image tag as a local file to
     * upload rather than a value to send as is. Nothing here clears it, so after one crop every
     * later submit uploads again.
     */
    private boolean isSelectFile;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        txt1 = (EditText) findView(R.id.name);
        txt2 = (EditText) findView(R.id.price);
        txt3 = (EditText) findView(R.id.scj);
        txt4 = (EditText) findView(R.id.hdj);
        txt5 = (EditText) findView(R.id.gq);
        txt6 = (EditText) findView(R.id.cs);
        txt7 = (EditText) findView(R.id.tkxz);
        txt8 = (EditText) findView(R.id.mfcs);
        txt9 = (EditText) findView(R.id.ms);
        txt10 = (EditText) findView(R.id.kkbjl);
        txt11 = (EditText) findView(R.id.js);
        mFace = (ImageView) findView(R.id.img);

        // Let the multi-line field scroll inside the parent until the finger is lifted
        txt11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the touch stream as soon as the field is touched,
                // and hands it back on ACTION_UP. Returning false lets the EditText still handle
                // the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Type 1 loads an existing card. Any other value, including the default 0, leaves the form
        // empty.
        if (getIntent().getIntExtra("type", 0) == 1) {
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Fetches one card by its "id" extra, which is 0 if absent. The TypeToken parses the reply
        // into a JsYearCardListBean, and this activity's onSuccess receives it.
        OkGo.get("https://v2.api.example:86/manage/cards/" + getIntent().getIntExtra("id", 0)).execute(new HttpResponeListener<>(new TypeToken<JsYearCardListBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(JsYearCardListBean bean, Call call, Response response) {
        if (bean != null) {
            txt1.setText(bean.getTitle());
            txt2.setText(bean.getPrice() + "");
            txt3.setText(bean.getMarket() + "");
            txt4.setText(bean.getActivity_price() + "");
            txt5.setText(bean.getOverdue() + "");
            txt6.setText(bean.getQuantity() + "");
            txt7.setText(bean.getStop_allow() + "");
            txt8.setText(bean.getStop_free() + "");
            txt9.setText(bean.getExplain());
            txt10.setText(bean.getCurrency() + "");
            // Content is stored as HTML and shown as styled text. Submit turns it back with
            // Html.toHtml, so formatting survives the round trip.
            txt11.setText(Html.fromHtml(bean.getContent()));
            if (!StringUtil.isEmptyString(bean.getFace())) {
                ThisAppApplication.downLoadImage(bean.getFace(), mFace);
                // Keeping the remote face value in the tag lets a submit with no new photo send it
                // back unchanged.
                mFace.setTag(bean.getFace());
            }
        }
        super.onSuccess(bean, call, response);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.fitness_year_card_edit_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "健身年卡编辑";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img:
                // multipleChoice is capped at one image by selectCount(1). checkedList pre-ticks
                // the previous pick, and the result arrives in onAction.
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
            case R.id.click1:
                // The bean is created on the first submit and reused after that. A retry after a
                // failed request overwrites the same object.
                if (mJsYearCardListBean == null) {
                    mJsYearCardListBean = new JsYearCardListBean();
                }
                mJsYearCardListBean.setTitle(txt1.getText().toString());
                try {
                    // Each numeric field becomes 0 when empty and is parsed otherwise. For
                    // example, "12.5" gives 12.5f here, while "3.5" in an integer field or "abc"
                    // anywhere throws NumberFormatException.
                    mJsYearCardListBean.setPrice(StringUtil.isEmptyString(txt2.getText().toString()) ? 0 : Float.valueOf(txt2.getText().toString()));
                    mJsYearCardListBean.setMarket(StringUtil.isEmptyString(txt3.getText().toString()) ? 0 : Float.valueOf(txt3.getText().toString()));
                    mJsYearCardListBean.setActivity_price(StringUtil.isEmptyString(txt4.getText().toString()) ? 0 : Float.valueOf(txt4.getText().toString()));
                    mJsYearCardListBean.setOverdue(StringUtil.isEmptyString(txt5.getText().toString()) ? 0 : Integer.valueOf(txt5.getText().toString()));
                    mJsYearCardListBean.setQuantity(StringUtil.isEmptyString(txt6.getText().toString()) ? 0 : Integer.valueOf(txt6.getText().toString()));
                    mJsYearCardListBean.setStop_allow(StringUtil.isEmptyString(txt7.getText().toString()) ? 0 : Integer.valueOf(txt7.getText().toString()));
                    mJsYearCardListBean.setStop_free(StringUtil.isEmptyString(txt8.getText().toString()) ? 0 : Integer.valueOf(txt8.getText().toString()));
                    mJsYearCardListBean.setExplain(txt9.getText().toString());
                    mJsYearCardListBean.setCurrency(StringUtil.isEmptyString(txt10.getText().toString()) ? 0 : Integer.valueOf(txt10.getText().toString()));
                } catch (NumberFormatException e) {
                    DebugUntil.createInstance().toastStr("请输入正确的数字");
                    // Leaves the switch without sending anything, though super.click still runs.
                    // Fields parsed before the bad one stay set on the bean.
                    break;
                }
                mJsYearCardListBean.setContent(Html.toHtml(txt11.getText()));
                // With a pending crop, the upload callback calls change() once the server path is
                // known. Otherwise the tag is sent directly, and it is null if no image was ever
                // loaded or picked.
                if (isSelectFile) {
                    uploadFile(new File((String) mFace.getTag()));
                } else {
                    mJsYearCardListBean.setFace((String) mFace.getTag());
                    change();
                }
                break;
        }
        super.click(v);
    }

    /**
     * Sends the file as the multipart "file" parameter. Only a 200 reply with at least one path
     * continues: the first path becomes the face and change() submits the card. Every other
     * outcome goes to error(response).
     */
    public void uploadFile(File file) {
        OkGo.post("https://v2.api.example:86/file/upload")
                .params("file", file)
                .tag("upload").execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    UploadFacePath uploadResult = Convert.fromJson(s, UploadFacePath.class);
                    if (uploadResult != null && uploadResult.getPath().size() > 0) {
                        mJsYearCardListBean.setFace(uploadResult.getPath().get(0));
                        change();
                        return;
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

    public void change() {
        String url = "https://v2.api.example:86/manage/cards/";
        // Type 0 posts to ".../create", and any other type posts to the card's id. For example,
        // type 1 with id 7 posts to ".../manage/cards/7" with the bean as a JSON body.
        if (getIntent().getIntExtra("type", 0) == 0) {
            url += "create";
        } else {
            url += getIntent().getIntExtra("id", 0);
        }
        PostRequest request = OkGo.post(url)
                .upJson(Convert.toJson(mJsYearCardListBean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("提交成功");
                    finish();
                } else {
                    error(response);
                }
            }
        });
    }


    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        // Storing the list lets the picker reopen with this pick checked. Cropping follows at once
        // and uses only the first entry.
        mSelectList = result;
        cropImageView();
    }

    /**
     * 裁剪照片
     */
    private void cropImageView() {
        // Crops to a square of at most 400x400 at quality 90 and writes the file to a fixed
        // directory. Request code 300 is matched in onActivityResult.
        Durban.with(this)
                // Image path list/array.
                .inputImagePaths(mSelectList.get(0).getPath())
                // Image output directory.
                .outputDirectory("/sdcard/jmjs/")
                // Image size limit.
                .maxWidthHeight(400, 400)
                // Aspect ratio.
                .aspectRatio(2, 2).compressFormat(0)
                // Output compress quality.
                .compressQuality(90)
                // Gesture.
                .gesture(3)
                // Color for status bar.
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                // Color for title bar.
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                // Set title.
                .title("裁剪图片")
                // Toggle controller's switch.
                .controller(
                        Controller.newBuilder()
                                // Enable/disable.
                                .enable(false)
                                // Rotation button switch.
                                .rotation(true)
                                .rotationTitle(true)
                                // Proportional button switch.
                                .scale(true)
                                .scaleTitle(true)
                                .build()
                )
                // Request code.
                .requestCode(300).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Act on result.
        if (data != null) {
            // Only a successful crop result is handled. Its first path becomes both the tag and
            // the preview, and isSelectFile marks it for upload on the next submit.
            if (requestCode == 300 && resultCode == RESULT_OK) {
                ArrayList<String> mImageList = Durban.parseResult(data);
                if (mImageList != null && mImageList.size() > 0) {
                    mFace.setTag(mImageList.get(0));
                    ThisAppApplication.displayResource("file://" + mImageList.get(0), mFace);
                    isSelectFile = true;
                }
            }
            // The base class sees the result only when data is non-null.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
