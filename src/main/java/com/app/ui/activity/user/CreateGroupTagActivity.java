/*
 * Loads the available group tags from the server and shows them in a tag cloud, then returns the
 * user's choice to the caller through EventBus. With intent extra type 1, the user toggles up to
 * two tags and confirms with the title button, which posts their names joined by commas as a
 * String. With any other type, a single tap posts the tapped GroupTagListBean and closes the
 * screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bean.groups.GroupTagListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.tagview.TagCloudLayout;
import com.app.ui.view.tagview.TagGroupAdapter;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择团标签
 */
public class CreateGroupTagActivity extends BaseActivity<List<GroupTagListBean>> implements TagCloudLayout.TagItemClickListener {
    private TagCloudLayout mTagCloudLayout;
    private TagGroupAdapter mTagGroupAdapter;
    private int mType;//1 多选（最多2个），其他为单选

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mTagCloudLayout = (TagCloudLayout) findView(R.id.tag_group_id);
        mTagCloudLayout.setItemClickListener(this);
        // The value must be read before the title button is shown, because that button exists only
        // in multi-select mode.
        mType = getIntent().getIntExtra("type", 0);
        requestData();
        if (mType == 1) {
            findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.app_title_right_id)).setText("确定");
        }
    }

    @Override
    protected void requestData() {
        GetRequest request = OkGo.get("https://v2.api.service.example:86/groups/tags")
                .tag(this);
        request.execute(new HttpResponeListener(new TypeToken<List<GroupTagListBean>>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(List<GroupTagListBean> list, Call call, Response response) {
        // On an empty or null list no adapter is set, so mTagGroupAdapter stays null. The confirm
        // loop in click guards against that.
        if (list != null && list.size() > 0) {
            mTagGroupAdapter = new TagGroupAdapter(this, list);
            mTagCloudLayout.setAdapter(mTagGroupAdapter);
        }
        super.onSuccess(list, call, response);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.group_tag_main_layot;
    }

    @Override
    protected String getTitleText() {
        return "选择团标签";
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            // Builds a comma-separated list of the selected names, then cuts the trailing comma.
            // For example, A and B selected gives "A,B," and then "A,B". Empty means nothing was
            // selected.
            String temp = "";
            for (int i = 0; mTagGroupAdapter != null && i < mTagGroupAdapter.getCount(); i++) {
                if (mTagGroupAdapter.getItem(i).isSelect()) {
                    temp += mTagGroupAdapter.getItem(i).getName() + ",";
                }
            }
            if (StringUtil.isEmptyString(temp)) {
                DebugUntil.createInstance().toastStr("请选择标签！");
            } else {
                temp = temp.substring(0, temp.length() - 1);
                EventBus.getDefault().post(new AppConstant().setType(AppConstant.CREADE_GROUP_SELECT_TAG).setObj(temp));
                finish();
            }
        } else {
            super.click(v);
        }
    }

    @Override
    public void itemClick(int position) {
        if (mType == 1) {
            // The limit is checked only when selecting. Unselecting is always allowed. For
            // example, with two tags on, tapping a third is refused, but tapping one of the two
            // turns it off.
            if (!mTagGroupAdapter.getItem(position).isSelect()) {
                int num = 0;
                for (int i = 0; i < mTagGroupAdapter.getCount(); i++) {
                    if (mTagGroupAdapter.getItem(i).isSelect()) {
                        num++;
                    }
                }
                if (num >= 2) {
                    DebugUntil.createInstance().toastStr("最多只能选择2个！");
                    return;
                }
            }
            mTagGroupAdapter.getItem(position).setSelect(mTagGroupAdapter.getItem(position).isSelect() ? false : true);
            mTagGroupAdapter.notifyDataSetChanged();
        } else {
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.CREADE_GROUP_SELECT_TAG).setObj(mTagGroupAdapter.getItem(position)));
            finish();
        }

    }
}
