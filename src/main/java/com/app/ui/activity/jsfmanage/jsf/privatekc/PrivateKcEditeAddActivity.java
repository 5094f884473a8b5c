/*
 * Lets the user create a private course or edit an existing one, then submits it as JSON. A "type"
 * extra of 1 starts edit mode: requestData loads the course by its "id" extra, and onSuccess fills
 * the form, stores the course's coach ids, then loads the coach list. Any other type sets the
 * default spinner choice and loads the coach list at once. Tapping the image opens the album
 * picker; onAction starts a crop, and onActivityResult keeps the cropped path in the image view's
 * tag. On submit, click1 copies the form into mJsjlListBean and either uploads the new image first
 * (uploadFile then calls change) or calls change directly.
 */
package com.app.ui.activity.jsfmanage.jsf.privatekc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.app.bean.jsfgl.jsf.PrivateKcListBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.MultiLineChooseLayout;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 私教课程编辑和添加
 */

public class PrivateKcEditeAddActivity extends BaseActivity<PrivateKcListBean> implements Action<ArrayList<AlbumFile>> {
    /**
     * Course category selector; its zero-based position plus one is sent as tag_id.
     */
    private Spinner mSpinner;
    private ImageView img;
    private MultiLineChooseLayout mtag;
    /**
     * As used on submit, these hold the title, description, price, market price, period, overdue
     * value and rich content (sent as HTML).
     */
    private EditText txt1, txt2, txt4, txt5, txt6, txt7,txt8;
    /**
     * Last album selection; only its first entry is cropped, and it is passed back as the checked
     * list when the picker is reopened.
     */
    private ArrayList<AlbumFile> mSelectList;
    /**
     * Becomes true only after a crop result arrives, and makes submit upload the cropped file
     * before saving the course.
     */
    private boolean isSelectFile;
    /**
     * Coach list from the last getPrivateJl response; the selected indexes in mtag are positions
     * in this list.
     */
    private List<JsjlListBean> coachs;
    /**
     * The course sent to the server; it is created on the first submit if still null, then
     * uploadFile and change both use it.
     */
    private PrivateKcListBean mJsjlListBean;
    private int mSelectPositon;
    /**
     * Coach ids of the loaded course, kept so that getPrivateJl can preselect them once the coach
     * list arrives.
     */
    private List<Integer> mDefaultSelect;
    private int mType;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSpinner = (Spinner) findView(R.id.bq);
        img = (ImageView) findView(R.id.img);
        mtag = (MultiLineChooseLayout) findView(R.id.tag);
        txt1 = (EditText) findView(R.id.name);
        txt2 = (EditText) findView(R.id.ms);
        txt4 = (EditText) findView(R.id.price);
        txt5 = (EditText) findView(R.id.scj);
        txt6 = (EditText) findView(R.id.ks);
        txt7 = (EditText) findView(R.id.gq);
        txt8 = (EditText) findView(R.id.js);

        // A missing extra gives 0, which is add mode; change reads the same extra to pick the
        // create or update URL.
        mType = getIntent().getIntExtra("type", 0);
        if(mType==1){
            requestData();
        }else{
            setSpinner(1);
            getPrivateJl();
        }

        // Lets the content box scroll its own text inside a scrolling parent: the parent may not
        // intercept touches until the finger lifts, and returning false keeps the EditText's
        // normal touch handling.
        txt8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK drops the pointer-index bits, so multi-touch events
                // still compare against plain action constants.
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The id is a one-based tag_id, so it maps to position id - 1; for example, tag_id 3 selects
     * position 2, the third item.
     */
    private void setSpinner(int id) {
        String[] items=new String[]{"一对一私教","包月课程","双人私教"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectPositon = position ;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
         // Set directly because onItemSelected is not called synchronously by setSelection. When
         // adding, setSpinner(1) selects position 0, so tag_id 1 is submitted by default.
         mSelectPositon = id -1;
         mSpinner.setSelection(mSelectPositon);

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.privete_kc_edit_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "私教课程编辑";
    }

    @Override
    protected void requestData() {
        // Fetches the course by its "id" extra; the listener parses the body into
        // PrivateKcListBean and passes it to this activity's onSuccess.
        OkGo.get("https://api.example:86/manage/courses/"+getIntent().getIntExtra("id",0)).execute(new HttpResponeListener<PrivateKcListBean>(new TypeToken<PrivateKcListBean>() {}, this));
        super.requestData();
    }

    public void uploadFile(File file) {
        OkGo.post("https://api.example:86/file/upload")
                .params("file", file)
                .tag("upload")
                                .execute(new StringResponeListener() {
                                    @Override
                                    public void onSuccess(String body, Call call, Response response) {
                                        // The upload result is checked only on HTTP 200: the first
                                        // returned path becomes the banner and the course is
                                        // submitted. If no path comes back, nothing is submitted.
                                        error(response);
                                        if(response.code()==200){
                                        UploadFacePath mUploadFacePath= Convert.fromJson(body,UploadFacePath.class);
                                        if(mUploadFacePath!=null){
                                            if(mUploadFacePath.getPath().size()>0){
                                                mJsjlListBean.setBanner((String) mUploadFacePath.getPath().get(0));
                                                change();
                                                }
                                        }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        error(response);
                                    }
                                });
    }

    /*
    提交课程信息
     */
    public void change() {
        String url="https://api.example:86/manage/courses/";
        // Type 0 posts to the create endpoint; any other type posts to the course's own id, so an
        // edit overwrites that course.
        if(getIntent().getIntExtra("type",0)==0){
            url+="create";
        }else{
            url+=getIntent().getIntExtra("id",0);
        }
        OkGo.post(url)
                .upJson(Convert.toJson(mJsjlListBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if(response.code()==200){
                            DebugUntil.createInstance().toastStr("提交成功");
                            // Broadcasts the create event so other screens listening on EventBus
                            // can refresh before this screen closes.
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_PROVATE_CREATE));
                            finish();
                        }else{
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        cropImageView();
    }

    private void cropImageView() {
        // Crops the first picked image to a square of at most 400×400 at quality 90; the result
        // comes back through onActivityResult under request code 300.
        Durban.with(this)
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))        //状态栏颜色
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))           //标题栏颜色
                .inputImagePaths(mSelectList.get(0).getPath())
                .outputDirectory("/sdcard/jmjs/")
                .maxWidthHeight(400, 400)
                .aspectRatio(2, 2)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false)                         //底部控制栏
                                .rotation(true)                        //旋转按钮
                                .rotationTitle(true)                   //旋转标题
                                .scale(true)                           //缩放按钮
                                .scaleTitle(true)                      //缩放标题
                                .build()
                )
                .requestCode(300)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results (code 300, RESULT_OK) are handled here.
        if (data != null) {
            if (requestCode == 300 && resultCode == RESULT_OK) {
                ArrayList<String> mImageList = Durban.parseResult(data);
                if (mImageList != null && mImageList.size() > 0) {
                    // The tag keeps the local file path for click, which casts it back to String
                    // to upload it.
                    img.setTag(mImageList.get(0));
                    ThisAppApplication.displayResource("file://" + mImageList.get(0), img);
                    isSelectFile = true;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img:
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
                // The progress dialog opens before the numbers are parsed, so the parse failure
                // branch must close it again.
                shouCustomProgressDialog();
                if (mJsjlListBean == null) mJsjlListBean = new PrivateKcListBean();
                // Maps the chosen chip indexes to coach ids; for example, indexes [0, 2] over
                // coaches with ids [5, 7, 9] give [5, 9].
                List<Integer> tag = mtag.getAllItemSelectedIndex();
                List<Integer> temp=new ArrayList<>();
                if (tag != null && tag.size() > 0) {
                    for (int i=0;i<tag.size();i++) {
                        temp.add(coachs.get(tag.get(i)).getId());
                    }
                }
                mJsjlListBean.setCoachs(temp);
                mJsjlListBean.setTitle(txt1.getText().toString());
                mJsjlListBean.setDescribe(txt2.getText().toString());
                mJsjlListBean.setTag_id(mSelectPositon+1);
                try {
                    // An empty field is sent as 0; text that is not a number shows a toast and
                    // stops the submit.
                    mJsjlListBean.setPrice(StringUtil.isEmptyString(txt4.getText().toString()) ? 0.00f : Float.valueOf(txt4.getText().toString()));
                    mJsjlListBean.setMarket(StringUtil.isEmptyString(txt5.getText().toString()) ? 0 : Float.valueOf(txt5.getText().toString()));
                    mJsjlListBean.setPeriod(StringUtil.isEmptyString(txt6.getText().toString()) ? 0 : Integer.valueOf(txt6.getText().toString()));
                    mJsjlListBean.setOverdue(StringUtil.isEmptyString(txt7.getText().toString()) ? 0 : Integer.valueOf(txt7.getText().toString()));
                } catch (NumberFormatException e) {
                    dissmisCustomProgressDialog();
                    DebugUntil.createInstance().toastStr("请输入正确的数字");
                    // This break leaves only the switch, so super.click still runs below.
                    break;
                }
                mJsjlListBean.setContent(Html.toHtml(txt8.getText()));
                // A newly cropped image must be uploaded first, and change then runs from the
                // upload callback; otherwise the banner is whatever path the tag already holds,
                // such as the loaded course's banner.
                if (isSelectFile) {
                    uploadFile(new File((String) img.getTag()));
                } else {
                    mJsjlListBean.setBanner((String)img.getTag());
                    change();
                }
                break;
        }
        super.click(v);
    }

    /**
     * Fills the form from the loaded course. Content is shown through Html.fromHtml, and on submit
     * it is sent back as HTML through Html.toHtml.
     */
    @Override
    public void onSuccess(PrivateKcListBean bean, Call call, Response response) {
        // Fills the form from the loaded course. Content is shown through Html.fromHtml, and on
        // submit it is sent back as HTML through Html.toHtml.
        if(bean!=null){
            ThisAppApplication.downLoadImage(bean.getBanner(),img);
            txt1.setText(bean.getTitle());
            txt2.setText(bean.getDescribe());
            // The saved tag_id is one-based, which is the form setSpinner expects.
            setSpinner(bean.getTag_id());
            txt4.setText(bean.getPrice()+"");
            txt5.setText(bean.getMarket()+"");
            txt6.setText(bean.getPeriod()+"");
            txt7.setText(bean.getOverdue()+"");
            txt8.setText(Html.fromHtml(bean.getContent()));
            img.setTag(bean.getBanner());
            // The ids are stored before the coach request starts, so its callback can find them.
            mDefaultSelect=bean.getCoachs();
            getPrivateJl();
        }
        super.onSuccess(bean, call, response);
    }

    /**
     * Called from onSuccess when editing and from onActivityCreate when adding.
     */
    protected void getPrivateJl(){
        // Called from onSuccess when editing and from onActivityCreate when adding. It shows every
        // coach in mtag, then selects each one whose id is in mDefaultSelect; for example, default
        // ids [7] over coach ids [5, 7, 9] select index 1.
        OkGo.get("https://api.example:86/manage/coachs")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        coachs=Convert.getListFromJSON(body,JsjlListBean[].class);
                        mtag.setListPrivate(coachs);
                        if(mDefaultSelect!=null&&mDefaultSelect.size()>0){
                            for (int i=0;i<mDefaultSelect.size();i++){
                                for (int j=0;j<coachs.size();j++){
                                    int selectedId=mDefaultSelect.get(i);
                                    if(coachs.get(j).getId()==selectedId){
                                        mtag.setIndexItemSelected(j);
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
