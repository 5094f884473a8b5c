/*
 * Adds a stop configuration to the card whose id arrives in the intent. On submit it reads a day
 * count and a price from two fields, posts them as JSON to the card's stop endpoint, and closes
 * after a 200 reply.
 */
package com.app.ui.activity.jsfmanage.jsf.yearcard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.jsfgl.jsf.TkpzListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class YearCardTkpzAddActivity extends BaseActivity<String> {
    /**
     * Created on the first submit and reused, so a retry after a failed post sends the same object
     * with fresh values.
     */
    TkpzListBean mTkpzListBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.yearcard_tkpz_pz_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "新增停卡配置";
    }

    private void addPz() {
        int id = getIntent().getIntExtra("id", 0);
        // Builds the card's stop URL, so id 5 gives ".../manage/cards/5/stop". A missing extra
        // yields id 0.
        PostRequest request = OkGo.post("https://v2.api.example:86/manage" + String.format("/cards/%d/stop", id))
                .upJson(Convert.toJson(mTkpzListBean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("添加成功");
                    finish();
                } else {
                    error(response);
                }
            }
        });
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.click1) {
            if (mTkpzListBean == null) {
                mTkpzListBean = new TkpzListBean();
            }
            // The fields are looked up on every tap rather than cached. The name view holds the
            // day count and the price view holds the price.
            EditText tx = (EditText) findViewById(R.id.name);
            EditText p = (EditText) findViewById(R.id.price);

            try {
                // An empty field becomes 0. For example, "30" gives 30 days, while "30.5" throws
                // and the toast shows without posting.
                mTkpzListBean.setDay(StringUtil.isEmptyString(tx.getText().toString()) ? 0 : Integer.valueOf(tx.getText().toString()));
                mTkpzListBean.setPrice(StringUtil.isEmptyString(p.getText().toString()) ? 0 : Float.valueOf(p.getText().toString()));
            } catch (NumberFormatException e) {
                DebugUntil.createInstance().toastStr("请输入正确的数字");
                return;
            }

            addPz();
        } else {
            // Only non-submit clicks reach the base class.
            super.click(v);
        }
    }
}
