/*
 * Lets the user write one comment per item of an order passed as the "_data" extra. intiData
 * inflates one image-and-text row per item and keeps its EditText, tagged with the item key.
 * Submitting posts each text separately to that key's comments URL, and onSuccess counts replies,
 * closing the screen once all have succeeded.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopSendComment;
import com.app.bean.shop.order.OrderListBean;
import com.app.bean.shop.order.OrderListItemBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopSendCommentActivity extends BaseActivity<String> {
    /**
     * Holds one EditText per order item; it stays null when no order data arrived, which disables
     * submit.
     */
    private ArrayList<EditText> mAll;
    /**
     * Counts successful comment posts; it is compared with mAll's size in onSuccess.
     */
    private int mSize;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        intiData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_comment_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "评价";
    }

    @Override
    public void click(View v) {
        if(v.getId()==R.id.comment_click_id){
            if(mAll==null){
                return;
            }else{
                // Each field is sent as its own request, even if its text is empty; the tag
                // supplies the commodity key.
                for(int i=0;i<mAll.size();i++){
                    ShopSendComment bean=new ShopSendComment();
                    bean.setComment(mAll.get(i).getText().toString());
                    requestData(((int)mAll.get(i).getTag()),bean);
                }
            }
        }
        super.click(v);
    }

    private void intiData() {
        OrderListBean data = (OrderListBean) getIntent().getSerializableExtra("_data");
        // A missing order or item list leaves the screen empty and mAll null.
        if (data == null || data.getItems() == null) {
            return;
        }
        // The order id is copied into this activity's "id" extra.
        getIntent().putExtra("id",data.getId());
        List<OrderListItemBean> ls = data.getItems();
        LinearLayout root = (LinearLayout) findView(R.id.comment_root_id);
        mAll=new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.shop_comment_list_bean, null);
            ImageView img = (ImageView) ViewFindUtils.find(v, R.id.shop_comment_img_id);
            ThisAppApplication.downLoadImage(ls.get(i).getFace(), img);
            EditText txt = (EditText) ViewFindUtils.find(v, R.id.shop_comment_txt_id);
            // The key is boxed as an Integer so click can unbox it with an (int) cast.
            txt.setTag(Integer.valueOf(ls.get(i).getKey()));
            mAll.add(txt);
            root.addView(v);
        }
    }

    protected void requestData(int id,ShopSendComment bean){
        // Each request is tagged with its own key, so concurrent posts carry distinct tags.
        OkGo.<String>post("https://v2.api.shop.example:86/mall/commodities/"+id+"/comments").upJson(Convert.toJson(bean)).tag(id).execute(new HttpResponeListener<String>(new TypeToken<String>(){},this));
        super.requestData();
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        mSize++;
        // Only when the count reaches the number of fields, e.g. the third reply for three items,
        // is the toast shown and the screen closed.
        if(mSize==mAll.size()){
            DebugUntil.createInstance().toastStr("评论成功！");
            finish();
        }
        super.onSuccess(data, call, response);
    }
}
