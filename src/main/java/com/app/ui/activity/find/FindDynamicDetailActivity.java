/*
 * Shows one dynamic post, chosen by the id extra, inside a fragment and handles commenting,
 * replying, liking and sharing for it. The tag given to requestData decides what onSuccess does.
 * Tag "1" refreshes only the fragment's list through changeJyList; any other tag replaces the
 * whole detail. A comment is sent as the reply prefix from getListCommet followed by the typed
 * text. After a successful send both are cleared and the fragment receives the new comment.
 */
package com.app.ui.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.app.bean.comment.CommeneListBean;
import com.app.bean.dt.DynamicDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.find.FindDynamicDetailFragment;
import com.app.utils.AppConfig;
import com.app.utils.ButtonUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FindDynamicDetailActivity extends BaseActivity<DynamicDetailBean> {
    private FindDynamicDetailFragment mFindDynamicDetailFragment;
    private EditText mComment;
    private String mItemComment = "";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On first creation the fragment is added with tag "dynamic". After recreation it is found
        // by that tag, so the restored instance is kept.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mFindDynamicDetailFragment = (FindDynamicDetailFragment) getSupportFragmentManager().findFragmentByTag("dynamic");
        }
        mComment = (EditText) findView(R.id.dynamic_comment_edit_id);
        requestData("0");
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.find_dynamic_detail_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "动态详细";
    }


    private void initFragment() {
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        mFindDynamicDetailFragment = new FindDynamicDetailFragment();
        fg.add(R.id.dynamic_detail_fg_id, mFindDynamicDetailFragment, "dynamic");
        fg.commitAllowingStateLoss();
    }

    public void requestData(String type) {
        OkGo.get("https://api.example:86/journals/" + getIntent().getIntExtra("id", 0)).tag(type).execute(new HttpResponeListener<DynamicDetailBean>(new TypeToken<DynamicDetailBean>() {
        }, this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.dynamic_comment_click_id:// 评论
                String st = mComment.getText().toString();
                if (StringUtil.isEmptyString(st)) {
                    DebugUntil.createInstance().toastStr("请输入评论内容");
                    return;
                } else {
                    // The fast-double-click check drops a repeated tap so one comment is not
                    // posted twice. The sent text is mItemComment followed by the input, for
                    // example a reply prefix followed by the typed words.
                    if (!ButtonUtils.isFastDoubleClick(v.getId()))
                        sendComment("https://api.example:86/journals/" + getIntent().getIntExtra("id", 0), mItemComment + st);
                }
                break;
            case R.id.dynamic_detail_head_fave_click_id:// 喜欢或取消
                if (v.getTag() != null) {
                    // The button's tag holds the current like state as a Boolean. With no tag the
                    // tap is ignored and super.click is skipped.
                    addOrDeleteFave("https://api.example:86/journals/" + getIntent().getIntExtra("id", 0), (Boolean) v.getTag());
                } else {
                    return;
                }
                break;
        }
        super.click(v);
    }


    @Override
    public void callCollection(boolean isDelete) {
        mFindDynamicDetailFragment.changeFave(isDelete);
    }


    @Override
    public void callGz(boolean isDelete) {
        mFindDynamicDetailFragment.callGz(isDelete);
        super.callGz(isDelete);
    }

    @Override
    public void onSuccess(DynamicDetailBean data, Call call, Response response) {
        // Tag "1" updates only the fragment's list. The initial "0" request, and any other tag,
        // replaces the detail and then syncs the favourite state, passing isDelete as true when
        // the post is not collected.
        if (!call.request().tag().equals("1")) {
            if (data != null) {
                mFindDynamicDetailFragment.setDetailData(data);
                callCollection(!data.isHasCollect());
            }
        } else {
            if (data != null) {
                mFindDynamicDetailFragment.changeJyList(data);
            }
        }
        super.onSuccess(data, call, response);
    }

    @Override
    protected void callCommentSuccess(CommeneListBean commentBean) {
        mComment.setText("");
        mItemComment = "";
        AppConfig.HideKeyboard(mComment);
        mFindDynamicDetailFragment.commentAddSucess(commentBean);
    }

    /**
     * 获取回复
     */

    public void getListCommet(String itemComment) {
        // The stored prefix is put in front of the next comment until a successful send clears it.
        // Focus and the keyboard are moved onto the input so the reply can be typed at once.
        mItemComment = itemComment;
        mComment.setFocusable(true);
        mComment.setFocusableInTouchMode(true);
        mComment.requestFocus();
        showInputMethod();
    }

    public void goShared(ShareBean sh) {
        // With no share data, updateVersion is called with both flags false instead of opening the
        // share dialog.
        if (sh == null) {
            updateVersion(false, false);
            return;
        }
        sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
    }

}
