/*
 * Shows one user's profile as a list header above a paged list of that user's videos. The host
 * activity fetches the profile and passes it to setData. addHeader fills the header, copies the
 * user's id and nick into the activity's intent extras, then starts the video request.
 * Pull-to-refresh goes back to the activity, so profile and list reload together. The intent
 * extras id, name and is_user act as shared state read by the click handlers and requestData, and
 * the follow button keeps its state as a Boolean tag written by callGz.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.litevedio.VideoBean;
import com.app.bean.user.UserCenterInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.LiteLikeListActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.user.JmjsUserSettingActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.activity.user.UserGzActivity;
import com.app.ui.adapter.litevideo.UserLiteCenterAdapyer;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户中心
 */
public class UserCenterFragment extends RecyclerViewBaseRefreshFragment<VideoBean> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    /**
     * Nothing loads here; the list waits for setData from the host activity.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserLiteCenterAdapyer(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Expects a non-null bean and does nothing when the fragment has no activity. The id and name
     * extras are written first because requestData and the click handlers read them from the
     * intent.
     */
    private void addHeader(UserCenterInfoBean data) {
        if (getActivity() != null) {
            getActivity().getIntent().putExtra("id", data.getId());
            getActivity().getIntent().putExtra("name", data.getNick());
            // Clearing old headers keeps repeated setData calls from stacking a second header.
            mSuperBaseAdapter.removeAllHeaderView();
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.user_main_tophead_layout, null);
            ViewFindUtils.find(v, R.id.user_fs_click_id).setOnClickListener(this);
            ViewFindUtils.find(v, R.id.user_gz_click_id).setOnClickListener(this);
            ViewFindUtils.find(v, R.id.user_dt_click_id).setOnClickListener(this);
            ViewFindUtils.find(v, R.id.user_zh_click_id).setOnClickListener(this);
            ViewFindUtils.find(v, R.id.user_xh_click_id).setOnClickListener(this);
            mSuperBaseAdapter.addHeaderView(v);
            ImageView face = (ImageView) ViewFindUtils.find(v, R.id.user_face_id);
            face.setOnClickListener(this);
            TextView id = (TextView) ViewFindUtils.find(v, R.id.user_id_id);
            TextView nick = (TextView) ViewFindUtils.find(v, R.id.user_nick_id);
            TextView area = (TextView) ViewFindUtils.find(v, R.id.user_area_id);
            TextView fs = (TextView) ViewFindUtils.find(v, R.id.user_fs_num_id);
            TextView gz = (TextView) ViewFindUtils.find(v, R.id.user_gz_num_id);
            TextView dt = (TextView) ViewFindUtils.find(v, R.id.user_dt_num_id);
            TextView dj = (TextView) ViewFindUtils.find(v, R.id.user_dj_num_id);
            TextView sj = (TextView) ViewFindUtils.find(v, R.id.user_sj_num_id);
            TextView js = (TextView) ViewFindUtils.find(v, R.id.user_js_num_id);
            TextView pb = (TextView) ViewFindUtils.find(v, R.id.user_pb_num_id);
            TextView qx = (TextView) ViewFindUtils.find(v, R.id.user_qx_num_id);

            TextView hz = (TextView) ViewFindUtils.find(v, R.id.user_hz_num_id);
            TextView xh = (TextView) ViewFindUtils.find(v, R.id.user_xh_num_id);
            TextView jstxt = (TextView) ViewFindUtils.find(v, R.id.user_js_txt_id);
            TextView pbtxt = (TextView) ViewFindUtils.find(v, R.id.user_pb_txt_id);
            TextView qxtxt = (TextView) ViewFindUtils.find(v, R.id.user_qx_txt_id);
            TextView remark = (TextView) ViewFindUtils.find(v, R.id.user_remark_id);
            ProgressBar jd = (ProgressBar) ViewFindUtils.find(v, R.id.user_jd_num_id);
            Button add = (Button) ViewFindUtils.find(v, R.id.user_changezl_id);
            add.setOnClickListener(this);
            id.setText("ID:" + data.getId());
            // On the user's own profile the button becomes an edit-profile button and is_user is
            // set, which this method only ever sets to true. For any other user the button shows
            // the follow state.
            if (data.getId() == SharedPreferencesUtil.getInstance().getUserId()) {
                add.setText("修改资料");
                getActivity().getIntent().putExtra("is_user", true);
            } else {
                // callGz finds the button through the adapter's header layout, so it must run
                // after addHeaderView above.
                callGz(!data.isHasFollow());
            }
            ImageView gender = (ImageView) ViewFindUtils.find(v, R.id.user_xb_id);
            gender.setVisibility(View.VISIBLE);
            // Gender 1 uses gender00, and every other value uses gender01.
            if (data.getGender() == 1) {
                gender.setBackgroundResource(R.mipmap.gender00);
            } else {
                gender.setBackgroundResource(R.mipmap.gender01);
            }
            area.setText(data.getCity());
            // The face URL is kept as the view tag so onClick can pass it to goPickImage.
            face.setTag(data.getFace());
            ThisAppApplication.downLoadImageUserFace(data.getFace(), face);
            nick.setText(data.getNick());
            fs.setText("" + data.getFansCount());
            gz.setText("" + data.getIdolCount());
            dt.setText("" + data.getSelfie().getWorks());
            hz.setText("" + data.getSelfie().getBeLikes());
            xh.setText("" + data.getSelfie().getLikes());
            dj.setText("T" + data.getGrade().getSport());
            sj.setText("总运动" + data.getSportTime() + "分钟");
            js.setText("" + data.getWoTime() + "分钟");
            // Distances are metres shown as kilometres with one decimal: runLong 12345 becomes
            // 12.345 before formatting.
            pb.setText("" + AppConfig.formatDouble(data.getRunLong() / 1000., 1) + "公里");
            qx.setText("" + AppConfig.formatDouble(data.getRidingLong() / 1000.0, 1) + "公里");
            remark.setText(data.getSummary());
            // The bar runs from 0 to the sport time needed for the next level, with the current
            // sport time as progress; both values are cast to int.
            jd.setMax((int) data.getNextSportTime());
            jd.setProgress((int) data.getSportTime());
            jstxt.setText("健身T" + data.getGrade().getWo());
            pbtxt.setText("跑步R" + data.getGrade().getRun());
            qxtxt.setText("骑行C" + data.getGrade().getRiding());
            // The first page of videos loads only after the id extra above is set, since the
            // request path uses it.
            emptyLayoutClick();
        }
    }

    @Override
    protected void emptyLayoutClick() {
        // The base version is not called; this just restarts paging at page 1 and reloads the
        // videos.
        pageIndex = 1;
        isRefresh = true;
        requestData();
    }

    @Override
    public void onRefresh() {
        ((UserCenterActivity) getActivity()).requestData();
    }

    public void setData(UserCenterInfoBean data) {
        // Stops the refresh spinner whether or not a profile arrived; null shows view state 1 and
        // adds no header.
        mRecyclerView.completeRefresh();
        if (data != null) {
            isVisableView(0);
            addHeader(data);
        } else {
            isVisableView(1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_changezl_id:
                // is_user is true only when the shown profile belongs to the signed-in user, so
                // the same button either opens settings or toggles follow.
                boolean isuser = getActivity().getIntent().getBooleanExtra("is_user", false);
                // For other users, the tag set by callGz (true when already followed) is passed
                // along with the user endpoint built from the id extra.
                if (!isuser) {
                    ((BaseActivity) getActivity()).addOrDeleteGz("https://v2.api.sportapp.example:86/users/" + getActivity().getIntent().getIntExtra("id", 0), (Boolean) v.getTag());
                } else {
                    startMyActivity(JmjsUserSettingActivity.class);
                }
                break;
            case R.id.user_face_id:
                // The tag stays null until addHeader stores a face URL; the URL is wrapped in a
                // one-item list and opened at index 0.
                if (v.getTag() != null) {
                    List<AppAdvertBean> ls = new ArrayList<>();
                    AppAdvertBean bean = new AppAdvertBean();
                    bean.setBanner((String) v.getTag());
                    ls.add(bean);
                    ((BaseActivity) getActivity()).goPickImage(ls, 0);
                }
                break;
            case R.id.user_fs_click_id:
                // UserFsActivity and UserGzActivity receive the id and name extras of the shown
                // user, while LiteLikeListActivity below gets only the id.
                Intent fs = new Intent();
                fs.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                fs.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                startMyActivity(fs, UserFsActivity.class);
                break;
            case R.id.user_gz_click_id:
                Intent gz = new Intent();
                gz.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                gz.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                startMyActivity(gz, UserGzActivity.class);
                break;
            case R.id.user_xh_click_id:
                Intent intent = new Intent();
                intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                startMyActivity(intent, LiteLikeListActivity.class);
                break;
        }
    }

    /**
     * 更新关注按钮状态
     **/
    public void callGz(boolean isdel) {
        // isdel true means the user is not followed yet: the button reads 关注 and its tag becomes
        // false. isdel false shows 已关注 with tag true. addHeader passes !isHasFollow, so a followed
        // user gets isdel false.
        Button gz = (Button) ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.user_changezl_id);
        if (isdel) {
            gz.setText("关注");
        } else {
            gz.setText("已关注");
        }
        gz.setTag(!isdel);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        // Position 0 is the profile header, so the list index is one less: tapping adapter
        // position 3 opens video 2.
        intent.putExtra("pos", position - 1);
        // The detail screen gets the whole loaded list together with the current page and the
        // shown user's id.
        intent.putExtra("_data", ((UserLiteCenterAdapyer) mSuperBaseAdapter).getAllData());
        intent.putExtra("page", pageIndex); //页数
        intent.putExtra("isuser", true);
        intent.putExtra("uid", getActivity().getIntent().getIntExtra("id", 0)); //需要跳转的用户id
        startMyActivity(intent, LiteVideoDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void requestData() {
        // The path puts the id extra in with %d, which falls back to 0 when the extra is absent.
        OkGo.get("https://v2.api.sportapp.example:86/video" + String.format("/users/%d/selfies", getActivity().getIntent().getIntExtra("id", 0)) + getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<VideoBean>>() {
        }, this));
    }

    @Override
    public void onSuccess(List<VideoBean> data, Call call, Response response) {
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        // A null list leaves the adapter untouched; only the indicators stop.
        if (data != null) {
            if (data.size() > 0) {
                // Old items are cleared only when a non-empty page arrives, so an empty reply on
                // refresh keeps the previous videos.
                if (isRefresh) mSuperBaseAdapter.clearAll();
                isRefresh = true;
                // A short page ends paging, and load-more is turned off entirely when fewer than
                // 10 items were shown before this page is added.
                if (data.size() < pageSize) {
                    mRecyclerView.setNoMore(true);
                    if (mSuperBaseAdapter.getItemCount() < 10) {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
                mSuperBaseAdapter.addData(data);
            } else {
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10) {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // On failure only the indicators stop; loaded items and paging state stay as they were.
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
    }


}
