/*
 * Shows one exercise action. It fetches the action by the intent's "id" extra, then fills in the
 * title, an HTML description in a web view, an auto-started video, a horizontal strip of detail
 * images, the favourite icon and the share data. When launched with a nonzero "type", the intent
 * also carries a list of group entries and a start position. The previous and next buttons move
 * that position, write the new entry's ID back into the intent and call requestData again, so the
 * same onSuccess path refreshes the screen. Favourite state and share data are kept in the tags of
 * their buttons: onSuccess sets them and click reads them.
 */
package com.app.ui.activity.dzk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.app.bean.dzk.DzkDetailBean;
import com.app.bean.dzk.DzkGroupListBean;
import com.app.bean.shared.ShareBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.dzk.JmjsDzkDetailImgAdapter;
import com.app.ui.view.MyJZVideoPlayerStandard;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 动作库详情
 */
public class JmjsDzkDetailActivity extends BaseActivity<DzkDetailBean> {
    private MyAppWebView myAppWebView;
    private MyJZVideoPlayerStandard mEmptyControlVideo;
    private RecyclerView mRecyclerView;
    private JmjsDzkDetailImgAdapter mJmjsDzkDetailImgAdapter;
    private TextView mTxtNum;
    /**
     * Index into m_Data of the action being shown; the up and next buttons keep it between 0 and
     * size - 1.
     */
    private int mPosition;
    /**
     * Nonzero when the screen pages through a list passed in the intent; 0 shows a single action.
     */
    private int mType;
    private List<DzkGroupListBean> m_Data;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mTxtNum = (TextView) findView(R.id.dzk_detail_num_id);
        mRecyclerView = (RecyclerView) findView(R.id.dzk_detail_recy_id);
        mEmptyControlVideo = (MyJZVideoPlayerStandard) findView(R.id.dzk_detail_video_id);
        myAppWebView = (MyAppWebView) findView(R.id.dzk_detail_webview_id);
        mJmjsDzkDetailImgAdapter = new JmjsDzkDetailImgAdapter(this);
        mRecyclerView.setAdapter(mJmjsDzkDetailImgAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        requestData();

        mType = getIntent().getIntExtra("type", 0);
        // A nonzero type needs the "_data" list extra, because its size is read right away; "pos"
        // defaults to the first entry.
        if (mType != 0) {
            findViewById(R.id.dzk_detail_buttom_root_id).setVisibility(View.VISIBLE);
            m_Data = (List<DzkGroupListBean>) getIntent().getSerializableExtra("_data");
            mPosition = getIntent().getIntExtra("pos", 0);
            // Integer addition runs before string concatenation, so position 0 with 5 entries
            // shows "1/5".
            mTxtNum.setText(mPosition + 1 + "/" + m_Data.size());
        }
    }


    @Override
    protected void requestData() {
        // The id is read from the intent on every call, which is what lets changeSet load another
        // action by rewriting that extra. The TypeToken makes the listener parse the body as a
        // DzkDetailBean; the listener is also given this activity.
        OkGo.get("https://v2.api.fitness.example:86/actions/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<DzkDetailBean>() {
                }, this));
        super.requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_dzk_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public void onSuccess(DzkDetailBean paramT, Call paramCall, Response paramResponse) {

        // A null bean leaves the current views unchanged and only reaches the base handler.
        if (paramT != null) {
            ((TextView) findView(R.id.dzk_detail_title_id)).setText(paramT.getTitle());
            // List items get white text before the AppConfig helpers process the HTML for the web
            // view.
            myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(paramT.getContent().replace("<li>", "<li style=\"color:#fff\">"))));
            // Stored on the share button so click can build the share dialog from it.
            findViewById(R.id.dzk_detail_shared_id).setTag(paramT.getShare());

            playVideo(AppConfig.fullUrl(paramT.getVideo()));
            // The label above the image strip shows only when the action has detail entries.
            findViewById(R.id.dzk_detail_xj_txt_id).setVisibility(paramT.getDetailsList().size() > 0 ? View.VISIBLE : View.GONE);
            // Clearing before adding means paging to another action replaces the previous images
            // rather than appending to them.
            mJmjsDzkDetailImgAdapter.clearAll();
            mJmjsDzkDetailImgAdapter.addData(paramT.getDetailsList());
            // An action not yet collected is passed as isDelete true, which shows the normal icon
            // and tags the button false.
            callCollection(paramT.isHasCollect() ? false : true);
        }

        super.onSuccess(paramT, paramCall, paramResponse);
    }

    /**
     * An empty URL does nothing, so any earlier video stays set up.
     */
    private void playVideo(final String url) {
        if (!StringUtil.isEmptyString(url)) {
            // The same address is listed under all three quality labels, so switching quality
            // plays the same source.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("高清", AppConfig.fullUrl(url));
            linkedHashMap.put("标清", AppConfig.fullUrl(url));
            linkedHashMap.put("普清", AppConfig.fullUrl(url));
            mEmptyControlVideo.setUp(new Object[]{linkedHashMap, true, new HashMap()}, 2, 0, "");
            mEmptyControlVideo.startVideo();
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.dzk_detail_fave_id:
                // The tag holds whether the action is currently collected; until onSuccess has set
                // it, the tap is ignored.
                if (view.getTag() != null) {
                    boolean isC = (boolean) view.getTag();
                    addOrDeleteFave("https://v2.api.fitness.example:86/actions/" + getIntent().getIntExtra("id", 0), isC);
                } else {
                    return;
                }

                break;
            case R.id.dzk_detail_next_click_id:
                // At the last entry the tap returns early, which also skips super.click.
                if (mPosition == m_Data.size() - 1)
                    return;
                mPosition++;
                changeSet();
                break;
            case R.id.dzk_detail_shared_id:
                if (view.getTag() == null) {
                    // With no share data loaded yet, the tap falls back to updateVersion and ends
                    // there.
                    updateVersion(false, false);
                    return;
                }
                ShareBean sh = (ShareBean) view.getTag();
                sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
                break;
            case R.id.dzk_detail_up_click_id:
                // At the first entry the tap returns early, which also skips super.click.
                if (mPosition == 0)
                    return;
                mPosition--;
                changeSet();
                break;
        }
        super.click(view);
    }

    private void changeSet() {
        // The new ID must be written before requestData runs, because requestData builds its URL
        // from this extra.
        getIntent().putExtra("id", m_Data.get(mPosition).getID());
        requestData();
        mTxtNum.setText(mPosition + 1 + "/" + m_Data.size());
    }

    @Override
    public void callCollection(boolean isDelete) {
        // isDelete true means the action is not collected: the normal icon is shown and the tag
        // becomes false. false shows the collected icon and sets the tag to true.
        if (isDelete) {
            findViewById(R.id.dzk_detail_fave_id).setBackgroundResource(R.mipmap.icon_exercise_collect_normal);
        } else {
            findViewById(R.id.dzk_detail_fave_id).setBackgroundResource(R.mipmap.icon_exercise_collect_passed);
        }
        findViewById(R.id.dzk_detail_fave_id).setTag(!isDelete);
    }

    @Override
    protected void onDestroy() {
        // Releases the JZVideoPlayer players so playback does not outlive this screen.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video while the activity is in the background; onResume continues it.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }
}
