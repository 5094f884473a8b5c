/*
 * Edits one face-recognition gate record, or creates one, from an id field and a title field. When
 * the launching intent carries type 1, requestData fetches the record whose id comes from the "id"
 * extra, and onSuccess copies its id and title into the two inputs. Tapping click1 builds
 * mAiFaceListBean from the current field text and hands it to change(). change() posts it as JSON
 * to the create endpoint for type 0 or to the id endpoint otherwise; on HTTP 200 it toasts, posts
 * an EventBus event and closes the screen.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.jsfgl.jsf.AiFaceListBean;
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
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class AiFaceEditAddActivity extends BaseActivity<AiFaceListBean> {

    /**
     * Built from the inputs on the first submit and reused on later ones; the record loaded in
     * onSuccess only fills the text fields and is never stored here.
     */
    private AiFaceListBean mAiFaceListBean;

    private EditText idEdit,titleEdit;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        idEdit=  findView(R.id.name);
        titleEdit=findView(R.id.price);
        // Only type 1 loads existing data; a missing extra reads as 0, so the screen opens with
        // empty fields.
        if (getIntent().getIntExtra("type", 0)==1)
        requestData();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.ai_face_edit_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "人脸识别闸机编辑";
    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.example:86/manage/facials/"+getIntent().getIntExtra("id",0)).execute(new HttpResponeListener<AiFaceListBean>(new TypeToken<AiFaceListBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(AiFaceListBean bean, Call call, Response response) {
        // A null bean leaves both inputs as they were, but the base class is still notified below.
        if (bean!=null){
            idEdit.setText(bean.getId()+"");
            titleEdit.setText(bean.getTitle());
        }
        super.onSuccess(bean, call, response);
    }

    public void change(){
        String url = "https://v2.api.example:86/manage/facials/";
        // The URL suffix follows the same type extra: type 0 gives ".../facials/create", and any
        // other type uses the "id" extra, so type 1 with id 7 posts to ".../facials/7".
        if(getIntent().getIntExtra("type", 0) == 0){
            url+="create";
        }
        else{
            url+=getIntent().getIntExtra("id",0);
        }

        PostRequest request = OkGo.post(url).upJson(Convert.toJson(mAiFaceListBean));
             request.execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if(response.code() == 200){
                        DebugUntil.createInstance().toastStr("提交成功");
                        // Before finish(), an AppConstant event of type JSFGL_PROVATE_CREATE is
                        // posted on the default EventBus for subscribers elsewhere in the app.
                        EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_PROVATE_CREATE));
                        finish();
                    }else{
                        error(response);
                    }
                }
            });
    }

    @Override
    public void click(View v) {
        if (v.getId()==R.id.click1){
            if (mAiFaceListBean==null){
                mAiFaceListBean=new AiFaceListBean();
            }
            try {
                // An empty id field becomes 0 and "12" becomes 12; text such as "1a" throws
                // NumberFormatException, which shows a toast and returns before change() is
                // called.
                mAiFaceListBean.setId(StringUtil.isEmptyString( idEdit.getText().toString())?0:Integer.valueOf(idEdit.getText().toString()));
            } catch (NumberFormatException e) {
                DebugUntil.createInstance().toastStr("请输入正确的ID");
                return;
            }
            mAiFaceListBean.setTitle(titleEdit.getText().toString());
            change();
        }else super.click(v);

    }
}
