/*
 * Create-or-edit form for a locker bank. The intent extra "type" picks the mode: 1 loads the bank
 * named by "id" and fills the fields from it, and 0 starts blank. On submit, the text fields are
 * parsed into a CwgListBean and posted as JSON. The request goes to a create path when type is 0
 * and to the bank's id path otherwise, and a 200 response finishes the activity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.jsfgl.jsf.CwgListBean;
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

import okhttp3.Call;
import okhttp3.Response;

public class LockersAddEditActivity extends BaseActivity<CwgListBean> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        storageId = findView(R.id.name);
        storageName = findView(R.id.price);
        area = findView(R.id.area);
        freeCount = findView(R.id.time);
        overCount = findView(R.id.cs);
        lattice = findView(R.id.num);
        startNum = findView(R.id.bh);
        columns = findView(R.id.ls);
        // Only type 1 loads existing data, yet change sends any non-zero type to the id path.
        if (getIntent().getIntExtra("type", 0) == 1) {//编辑
            requestData();
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.lockers_edit_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "储物柜编辑";
    }

    private EditText storageId, storageName, area, freeCount, overCount, columns, lattice, startNum;

    @Override
    protected void requestData() {
        // A missing "id" extra becomes 0 in the path, and this activity receives the parsed bank
        // in onSuccess.
        OkGo.get("https://v2.api.example:86/manage/storages/" + getIntent().getIntExtra("id", 0)).
                execute(new HttpResponeListener(new TypeToken<CwgListBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(CwgListBean t, Call call, Response respone) {
        if (t != null) {
            // Numeric values are joined with "" to turn them into text for the EditTexts.
            storageId.setText(t.getId() + "");
            storageName.setText(t.getName());
            area.setText(t.getArea());
            freeCount.setText(t.getFree() + "");
            overCount.setText(t.getOver() + "");
            lattice.setText(t.getLattice() + "");
            startNum.setText(t.getStartNum() + "");
            columns.setText(t.getColumns() + "");
        }
        super.onSuccess(t, call, respone);
    }


    private CwgListBean mCwgListBean;

    public void change() {
        String url = "https://v2.api.example:86/manage/storages/";
        // Example: type 0 gives a path ending in "create", and type 1 with id 7 gives a path
        // ending in "7".
        if (getIntent().getIntExtra("type", 0) == 0) {//新建
            url += "create";
        } else {
            url += getIntent().getIntExtra("id", 0);
        }
        PostRequest post = OkGo.post(url);
        // mCwgListBean is filled in click before change is called.
        String json = Convert.toJson(mCwgListBean);
        post.upJson(json).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("提交成功");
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

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click1:
                // The bean is created on the first tap and reused by later taps.
                if (mCwgListBean == null)
                    mCwgListBean = new CwgListBean();
                try {
                // The value typed in the storageId field becomes the bean's id, and empty becomes
                // 0.
                mCwgListBean.setId(StringUtil.isEmptyString(storageId.getText().toString()) ? 0 : Integer.valueOf(storageId.getText().toString()));
                mCwgListBean.setName(storageName.getText().toString());
                mCwgListBean.setArea(area.getText().toString());
                mCwgListBean.setFree(StringUtil.isEmptyString(freeCount.getText().toString()) ? 0 : Integer.valueOf(freeCount.getText().toString()));
                // over is parsed as a float, while the other counts are integers.
                mCwgListBean.setOver(StringUtil.isEmptyString(overCount.getText().toString()) ? 0 : Float.valueOf(overCount.getText().toString()));
                mCwgListBean.setLattice(StringUtil.isEmptyString(lattice.getText().toString()) ? 0 : Integer.valueOf(lattice.getText().toString()));
                mCwgListBean.setStartNum(StringUtil.isEmptyString(startNum.getText().toString()) ? 0 : Integer.valueOf(startNum.getText().toString()));
                mCwgListBean.setColumns(StringUtil.isEmptyString(columns.getText().toString()) ? 0 : Integer.valueOf(columns.getText().toString()));
                } catch (NumberFormatException e) {
                    DebugUntil.createInstance().toastStr("请输入正确的数字");
                    break;
                }
                change();
                break;
            default:
                super.click(v);
                break;
        }
    }
}
