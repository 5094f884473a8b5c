/*
 * Shows a bottom popup listing the comments of the video whose id comes from the host activity's
 * intent. It pages through them 20 at a time and posts new comments or replies. onCreate wires the
 * views and starts onRefresh; onRefresh and onLoadMore set pageIndex and isRefresh before calling
 * requestCommentList, whose results arrive in onSuccess or onError, which append rows and switch
 * the empty layout through isVisableView. Tapping a row stores a quoted-reply prefix in
 * mContentTxt; the comment dialog's confirm callback puts it before the typed text, and
 * sendCommentV3 posts the result and appends the returned comment. Every cast assumes the popup's
 * context is a BaseActivity.
 */
package com.app.ui.activity.litevideo.buttomcomment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.bean.comment.CommeneListBean;
import com.app.bean.comment.CommentRequestBean;
import com.app.bean.comment.CommentUserInfo;
import com.app.http.Convert;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicDetailAdapter;
import com.app.ui.fragment.dialog.LiteCommentDialog;
import com.app.ui.view.EmptyLayout;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * desc  : 小视频底部评论弹窗
 */

public class LiteVideoButtomPopu extends BottomPopupView implements SuperRecyclerView.LoadingListener, View.OnClickListener, HttpListener<List<CommeneListBean>>, SuperBaseAdapter.OnItemClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    private SuperRecyclerView mSuperRecyclerView;
    private FindDynamicDetailAdapter mLiteVideoCommentAdapter;
    private EmptyLayout mEmptyLayout;
    private TextView mCommentCount;
    /**
     * Video id whose comments are shown; onCreate compares it with the intent's id to decide
     * whether to rebuild.
     */
    private int mId;
    private LiteCommentDialog mLiteCommentDialog;
    /**
     * Quoted-reply prefix set by onItemClick and placed before the typed text on send; empty means
     * a plain comment.
     */
    private String mContentTxt = "";
    /**
     * 1-based page requested next; onLoadMore raises it before requesting and onError lowers it
     * again.
     */
    private int pageIndex = 1;
    /**
     * True only while page 1 is being fetched, so onError shows the error view only when the first
     * page fails.
     */
    private boolean isRefresh = true;

    /**
     * Sent as the title of each posted comment; if setTitleSts was never called the title is null.
     */
    private String mTitleSts;

    public void setTitleSts(String titleSts) {
        mTitleSts = titleSts;
    }

    public LiteVideoButtomPopu(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lite_comment_buttom_layout;
    }

    @Override
    protected void onCreate() {
        // A missing extra reads as 0. Views and adapter are rebuilt, and page 1 fetched, only on
        // first creation or when the host intent now carries a different id, so reopening the
        // popup for the same video keeps its list.
        int id = ((BaseActivity) getContext()).getIntent().getIntExtra("id", 0);
        if (mSuperRecyclerView == null || id != mId) {
            mSuperRecyclerView = findViewById(R.id.view_holder);
            mEmptyLayout = findViewById(R.id.error_layout);
            mEmptyLayout.setNoDataContent("暂无评论");
            mCommentCount = findViewById(R.id.comment_num_id);
            mLiteVideoCommentAdapter = new FindDynamicDetailAdapter(getContext());
            mLiteVideoCommentAdapter.setmCount(-100);
            mLiteVideoCommentAdapter.setOnItemClickListener(this);
            mLiteVideoCommentAdapter.setOnItemChildClickListener(this);
            mSuperRecyclerView.setAdapter(mLiteVideoCommentAdapter);
            mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mSuperRecyclerView.setRefreshEnabled(false);
            mSuperRecyclerView.setLoadMoreEnabled(true);
            mSuperRecyclerView.setLoadingListener(this);
            findViewById(R.id.comment_root_id).setOnClickListener(this);
            findViewById(R.id.comment_buttom_back_id).setOnClickListener(this);
            initEmptyLayout();
            mId = id;
            // Must follow the findViewById calls above, since onRefresh calls setNoMore on the
            // recycler view.
            onRefresh();
            // The count comes from the intent extra, not from the server, and nothing shown here
            // updates it after a post.
            mCommentCount.setText(((BaseActivity) getContext()).getIntent().getIntExtra("commentCount", 0) + "评论");
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the window height, e.g. a 2000 px window gives 1400.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        // Clears the end-of-list flag so load-more works again after an earlier empty page set it.
        mSuperRecyclerView.setNoMore(false);
        requestCommentList();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        isRefresh = false;
        requestCommentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_buttom_back_id://关闭弹窗
                doDismissAnimation();
                break;
            case R.id.comment_root_id://评论框
                showCommentDialog();
                break;
        }
    }

    private void showCommentDialog() {
        if (mLiteCommentDialog == null) {
            // Built once and reused; the confirm callback reads mTitleSts, mContentTxt and mId
            // when pressed, not when built, so a reply prefix set later by onItemClick is still
            // sent.
            mLiteCommentDialog = LiteCommentDialog.create(((BaseActivity) getContext()).getSupportFragmentManager())
                    .setLayoutRes(R.layout.lite_comment_dialog_layout)
                    .setDialogClickConfirm(new LiteCommentDialog.DialogClickConfirm() {
                        @Override
                        public void click(String contentStr) {
                            CommentRequestBean mCommentRequestBean = new CommentRequestBean();
                            CommentUserInfo mCommentUserInfo = new CommentUserInfo();
                            mCommentRequestBean.setTitle(mTitleSts);
                            mCommentUserInfo.setFaceV3(SharedPreferencesUtil.getInstance().getUserFace());
                            mCommentUserInfo.setNickV3(SharedPreferencesUtil.getInstance().getUserNick());
                            mCommentUserInfo.setId(SharedPreferencesUtil.getInstance().getUserId());
                            mCommentRequestBean.setUser(mCommentUserInfo);
                            // Prefix first, then the typed text; with no reply chosen the prefix
                            // is empty and only the typed text is sent.
                            mCommentRequestBean.setContentV3(mContentTxt + contentStr);
                            sendCommentV3(mCommentRequestBean, "https://v2.api.example:86/video/selfies/" + mId + "/comments");
                        }
                    })
                    .setDimAmount(0.1f)// 设置弹窗背景暗色区域透明度
                    .setCancelOutside(false)
                    .setTag("comment");
        }
        mLiteCommentDialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        String user_nick = mLiteVideoCommentAdapter.getAllData(position).getUser().getNick();
        int user_id = mLiteVideoCommentAdapter.getAllData(position).getUser().getId();
        String user_content = mLiteVideoCommentAdapter.getAllData(position).getContent();
        // Content that already carries comment data gives its id, nick and quoted text, commas
        // kept. The reply after them is not used.
        boolean b = AppConfig.IsgetCommentData(user_content);
        if (b) {
            String[] split = AppConfig.getCommentFields(user_content);
            user_content = "<sp>" + "<user data-id='" + split[0] + "'>" + split[1] + "</user>" + split[2] + "</sp>";
        } else {
            // e.g. user 7 named A who wrote hi gives <sp><user data-id='7'>A</user>hi</sp>.
            user_content = "<sp>" + "<user data-id='" + user_id + "'>" + user_nick + "</user>" + user_content + "</sp>";
        }
        mContentTxt = user_content;
        showCommentDialog();
    }

    /**
     * Posts the bean as JSON under the tag "comment", separate from the list requests tagged with
     * the popup itself.
     */
    private void sendCommentV3(CommentRequestBean mCommentRequestBean, String url) {
        ((PostRequest) OkGo.post(url)
                .upJson(Convert.toJson(mCommentRequestBean))
                .tag("comment"))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only status 200 counts as success; the body is parsed as the single new
                        // comment, appended, and the list made visible in case the empty view was
                        // showing.
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("评论成功！");
                            if (mLiteCommentDialog != null) {
                                mLiteCommentDialog.dismiss();
                            }
                            CommeneListBean bean = Convert.fromJson(s, CommeneListBean.class);
                            if (bean != null) {
                                mLiteVideoCommentAdapter.addOneData(bean);
                                isVisableView(0);
                            }
                        } else {
                            ((BaseActivity) getContext()).error(response);
                        }
                        // Cleared for both 200 and other codes; the onError path below leaves it
                        // as it was.
                        mContentTxt = "";
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ((BaseActivity) getContext()).error(response);
                    }
                });
    }

    //评论列表
    private void requestCommentList() {
        ((GetRequest) OkGo.get("https://v2.api.example:86/video/selfies/" + mId + "/comments?pageSize=20&pageIndex=" + pageIndex)
                .tag(this))
                .execute(new HttpResponeListener(new TypeToken<List<CommeneListBean>>() {
                }, this));
    }

    @Override
    public void onSuccess(List<CommeneListBean> commenListBeans, Call call, Response response) {
        // A non-empty page is appended and the load-more spinner ends; a null or empty page marks
        // the end, and the empty view appears only when no row is listed at all.
        if (commenListBeans != null && commenListBeans.size() != 0) {
            mLiteVideoCommentAdapter.addData(commenListBeans);
            isVisableView(0);
            mSuperRecyclerView.completeLoadMore();
        } else {
            mSuperRecyclerView.setNoMore(true);
            if (mLiteVideoCommentAdapter.getItemCount() == 0) {
                isVisableView(1);
            }
        }
        // After any successful response, later failures count as load-more failures and leave the
        // list visible.
        isRefresh = false;
    }

    @Override
    public void onCacheSuccess(List<CommeneListBean> commenListBeans, Call call) {
    }

    @Override
    public void parseError(Call call, Exception e) {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Undoes onLoadMore's increment so the next load-more asks for the same page again; page 1
        // stays 1.
        if (pageIndex > 1) pageIndex--;
        mSuperRecyclerView.completeLoadMore();
        if (isRefresh) {
            isVisableView(2);
        }
    }

    @Override
    public void onCacheError(Call call, Exception e) {
    }

    @Override
    public void onAfter(List<CommeneListBean> commenListBeans, Exception e) {
    }

    /**
     * Maps a state to an empty-layout type: 0 shows the list, while 1 (no comments), 2 (request
     * failed) and 3 (retrying, from emptyLayoutClick) hide it. Other values change nothing.
     */
    protected void isVisableView(int position) {
        // Null until onCreate has found the view, so calls before that are ignored.
        if (mEmptyLayout != null) {
            if (position == 0) {
                mEmptyLayout.setErrorType(4);
                mSuperRecyclerView.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                mEmptyLayout.setErrorType(5);
                mSuperRecyclerView.setVisibility(View.GONE);
            } else if (position == 2) {
                mEmptyLayout.setErrorType(1);
                mSuperRecyclerView.setVisibility(View.GONE);
            } else if (position == 3) {
                mEmptyLayout.setErrorType(2);
                mSuperRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Retry from the error view: switch the layout first, then reload from page 1.
     */
    public void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    private void initEmptyLayout() {
        if (mEmptyLayout != null)
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayoutClick();
                }
            });
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Only the avatar is handled; it opens the commenter's user center with their id as the
        // "id" extra.
        if (view.getId() == R.id.dynamic_detail_head_img_id) {//点击评论人头像
            Intent mIntent = new Intent();
            mIntent.putExtra("id", mLiteVideoCommentAdapter.getAllData(position).getUser().getId());
            ((BaseActivity) getContext()).startMyActivity(mIntent, UserCenterActivity.class);
        }
    }

}
