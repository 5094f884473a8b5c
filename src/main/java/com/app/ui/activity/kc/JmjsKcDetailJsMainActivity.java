/*
 * Shows one course chapter: it loads the chapter detail by the "id" intent extra and hands a
 * flattened list to KcDetailJsMainFragment. The response drives the rest: the actions are grouped
 * by tag with header rows, a summary row and an optional banner row go on top, and the server
 * title replaces the toolbar title. The loaded bean is kept in mData so the start button can later
 * open the video screen with the chapter's video and actions.
 */
package com.app.ui.activity.kc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.bean.kc.KcActionListBean;
import com.app.bean.kc.KeDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.kc.KcDetailJsMainFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 详情集合
 *
 */
public class JmjsKcDetailJsMainActivity extends BaseActivity<KeDetailBean> {
    private KcDetailJsMainFragment mKcDetailJsMainFragment;
    private KeDetailBean mData;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The fragment must exist before the request, because onSuccess passes the list straight
        // to it.
        initFragment();
        requestData();
    }

    private void initFragment() {
        // After recreation the FragmentManager may already hold the restored fragment; reusing it
        // avoids adding a second one to the same container.
        mKcDetailJsMainFragment = (KcDetailJsMainFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mKcDetailJsMainFragment != null)
            return;
        mKcDetailJsMainFragment = new KcDetailJsMainFragment();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.add(R.id.dynamic_detail_fg_id, mKcDetailJsMainFragment);
        tran.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_kc_detail_js_main_layout;
    }

    @Override
    protected String getTitleText() {
        // onSuccess writes the server title into this same extra, so a later call returns it.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.start_click_bt_id) {
            // Nothing happens until a response has set mData.
            if (mData != null)
                if (StringUtil.isEmptyString(mData.getVideo()) || mData.getActions() == null || mData.getActions().size() == 0) {
                    DebugUntil.createInstance().toastStr("没有可用视频数据！");
                } else {
                    Intent in = new Intent();
                    in.putExtra("video", mData.getVideo());
                    in.putExtra("_data", (ArrayList<KcActionListBean>) mData.getActions());
                    // The video screen gets the "gid" extra under the key "id", defaulting to 0
                    // when absent.
                    in.putExtra("id", getIntent().getIntExtra("gid", 0));
                    startMyActivity(in, JmjsKcVideoActivity.class);
                }
        } else
            super.click(v);
    }

    @Override
    public void requestData() {
        // The chapter id comes from the "id" extra (0 if absent), and tag(this) links the request
        // to this activity; the listener parses into KeDetailBean and calls back onSuccess here.
        OkGo.<KeDetailBean>get("https://api.example:86/courses/chapter/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener<KeDetailBean>(new TypeToken<KeDetailBean>() {
                }, this));
    }

    @Override
    public void onSuccess(KeDetailBean data, Call call, Response response) {
        if (data != null) {
            mData = data;
            List<KcActionListBean> ls = new ArrayList<KcActionListBean>();
            if (data.getActions() != null && data.getActions().size() > 0)
                ls = sort(data.getActions());
            else if (data.getActions() != null)
                ls = new ArrayList<KcActionListBean>(data.getActions());
            // Counts only the server actions, not the group header rows sort adds.
            int actionCount = data.getActions() == null ? 0 : data.getActions().size();
            String tag = actionCount + "动作·时间" + AppConfig.formatTimeFm(data.getTime()) + "·燃脂" + data.getConsume() + "千卡·难度k" + data.getDifficulty();
            KcActionListBean temp1 = new KcActionListBean();
            temp1.setTag(tag);
            // Index 0 puts the summary above the groups; a banner inserted next goes above it, so
            // the order is banner, summary, headers and actions.
            ls.add(0, temp1);
            String banner = getIntent().getStringExtra("banner");
            if (!StringUtil.isEmptyString(banner)) {
                KcActionListBean temp = new KcActionListBean();
                temp.setTag(banner);
                ls.add(0, temp);
            }
            mKcDetailJsMainFragment.successData(ls);
            if (!StringUtil.isEmptyString(data.getTitle())){
                getIntent().putExtra("title",data.getTitle());
                setMyTitle(data.getTitle());
            }
        }
        // The base handler runs even when data is null.
        super.onSuccess(data, call, response);
    }

    /**
     * Groups actions by tag in order of first appearance, since LinkedHashMap keeps insertion
     * order, and puts a header item with fgTag 1 before each group. Tags A, B, A give: header A,
     * A1, A2, header B, B1. Actions with a null tag fall into one shared group.
     */
    public List<KcActionListBean> sort(List<KcActionListBean> list) {
        List<KcActionListBean> ls = new ArrayList<>();
        Map<String, List<KcActionListBean>> tm = new LinkedHashMap<String, List<KcActionListBean>>();
        for (int i = 0; i < list.size(); i++) {
            KcActionListBean s = list.get(i);
            if (tm.containsKey(s.getTag())) {
                List<KcActionListBean> l11 = tm.get(s.getTag());
                l11.add(s);
            } else {
                List<KcActionListBean> tem = new ArrayList<KcActionListBean>();
                tem.add(s);
                tm.put(s.getTag(), tem);
            }
        }
        for (String key : tm.keySet()) {
            List<KcActionListBean> obj = tm.get(key);
            KcActionListBean item = new KcActionListBean();
            item.setFgTag(1);
            item.setTag(obj.get(0).getTag());
            ls.add(item);
            ls.addAll(obj);
        }
        return ls;
    }
}
