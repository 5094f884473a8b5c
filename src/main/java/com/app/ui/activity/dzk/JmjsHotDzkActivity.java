/*
 * Lists the actions of a warm-up or stretching course and opens the course video. The "type" extra
 * chooses the button text, the title and the endpoint. The fetched KeDetailBean is kept, its
 * action list is forwarded to a hosted JmjsHotDzkFragment, and its id is written into the intent;
 * errors are forwarded to the fragment too. Once data has arrived, the button opens
 * JmjsKcVideoActivity with the course id, the video and the action list.
 */
package com.app.ui.activity.dzk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.app.bean.kc.KeDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.kc.JmjsKcVideoActivity;
import com.app.ui.fragment.hot.JmjsHotDzkFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 热身 获取动作
 */
public class JmjsHotDzkActivity extends BaseActivity<KeDetailBean> {
    private JmjsHotDzkFragment mJmjsHotDzkFragment;
    private int mType;
    private Button mClickBt;
    private KeDetailBean mData;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mClickBt = (Button) findView(R.id.dzk_hot_click_bt_id);
        // Type 0 labels the button "start warm-up"; any other value labels it "start stretching".
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mClickBt.setText("开始热身");
        } else {
            mClickBt.setText("开始拉伸");
        }

        initFragment();
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_dzk_hot_layout;
    }

    @Override
    protected String getTitleText() {
        // Reads the extra itself rather than relying on onActivityCreate having set mType first.
        mType = getIntent().getIntExtra("type", 0);
        return mType == 0 ? "热身" : "拉伸";
    }

    private void initFragment() {
        // Reuses a fragment already in the container, for example after recreation, instead of
        // adding another.
        if (getSupportFragmentManager().findFragmentById(R.id.dzk_sort_fg_id) instanceof JmjsHotDzkFragment) {
            mJmjsHotDzkFragment = (JmjsHotDzkFragment) getSupportFragmentManager().findFragmentById(R.id.dzk_sort_fg_id);
            return;
        }
        mJmjsHotDzkFragment = new JmjsHotDzkFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.dzk_sort_fg_id, mJmjsHotDzkFragment);
        transaction.commit();
        transaction.show(mJmjsHotDzkFragment);
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.fitness.example:86/courses";
        // Only type 1 requests the traction path; every other value, 0 included, requests the warm
        // path.
        if (getIntent().getIntExtra("type", 0) == 1)
            url += "/traction";
        else {
            url += "/warm";
        }
        OkGo.get(url)
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<KeDetailBean>() {
                }, this));
    }


    @Override
    public void onSuccess(KeDetailBean paramT, Call paramCall, Response paramResponse) {

        if (paramT != null) {
            mData = paramT;
            // The course id is saved in the intent so that click can forward it to the video
            // screen.
            getIntent().putExtra("id", paramT.getId());
            if (mJmjsHotDzkFragment != null)
                mJmjsHotDzkFragment.onSuccess(paramT.getActions(), paramCall, paramResponse);
        } else {
            // A null result is still passed on to the fragment, as null.
            if (mJmjsHotDzkFragment != null)
                mJmjsHotDzkFragment.onSuccess(null, paramCall, paramResponse);
        }
        super.onSuccess(paramT, paramCall, paramResponse);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (mJmjsHotDzkFragment != null)
            mJmjsHotDzkFragment.onError(call, response, e);
        super.onError(call, response, e);
    }

    public void click(View view) {
        if (view.getId() == R.id.dzk_hot_click_bt_id) {
            // Before the course has loaded, the tap does nothing.
            if (mData != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("id", getIntent().getIntExtra("id", 0));
                mIntent.putExtra("video", mData.getVideo());
                // The cast selects the Serializable putExtra overload and needs the action list to
                // be an ArrayList at runtime.
                mIntent.putExtra("_data", (ArrayList) mData.getActions());
                startMyActivity(mIntent, JmjsKcVideoActivity.class);
            }
        } else {
            // Only taps on other views reach the base click handler.
            super.click(view);
        }
    }
}
