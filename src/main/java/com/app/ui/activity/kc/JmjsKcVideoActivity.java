/*
 * Builds a playlist and an action summary from the Intent, then plays the playlist in one
 * VideoView. onActivityCreate fills mUrls and the text, play records mIndex and starts a URL, and
 * onCompletion uses mIndex to pick the next clip. Playback pauses in onPause and stops in
 * onDestroy.
 */
package com.app.ui.activity.kc;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.bean.kc.KcActionListBean;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频播放: 有 video 时播放整段课程视频, 没有时按顺序播放各动作的视频 (已下载的用本地文件)
 */
public class JmjsKcVideoActivity extends BaseActivity<String> implements MediaPlayer.OnCompletionListener {
    private VideoView mVideoView;
    private List<String> mUrls = new ArrayList<>();
    /**
     * Position in mUrls of the clip now playing.
     */
    private int mIndex;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mVideoView = (VideoView) findView(R.id.kc_video_view_id);
        // Unchecked cast: the extra must be an ArrayList of KcActionListBean, or a
        // ClassCastException follows.
        ArrayList<KcActionListBean> data = (ArrayList<KcActionListBean>) getIntent().getSerializableExtra("_data");
        String video = getIntent().getStringExtra("video");
        StringBuilder actions = new StringBuilder();
        // A whole-course video goes first and, when present, suppresses every per-action clip
        // below.
        if (!StringUtil.isEmptyString(video)) {
            mUrls.add(AppConfig.fullUrl(video));
        }
        if (data != null) {
            for (KcActionListBean ac : data) {
                // Entries without an action are left out of both the text and the playlist.
                if (ac.getAction() == null) {
                    continue;
                }
                // Title Squat, again 12 and type 0 give "Squat  12次"; any type other than 0
                // appends 秒 instead.
                actions.append(ac.getAction().getTitle()).append("  ").append(ac.getAgain()).append(ac.getType() == 0 ? "次" : "秒").append("\n");
                if (StringUtil.isEmptyString(video)) {
                    String path = ac.getAction().getPath();
                    // A non-empty local path wins over the remote video, which AppConfig.fullUrl
                    // turns into a full URL.
                    if (!StringUtil.isEmptyString(path)) {
                        mUrls.add(path);
                    } else if (!StringUtil.isEmptyString(ac.getAction().getVideo())) {
                        mUrls.add(AppConfig.fullUrl(ac.getAction().getVideo()));
                    }
                }
            }
        }
        ((TextView) findView(R.id.kc_video_action_txt_id)).setText(actions.toString());
        mVideoView.setOnCompletionListener(this);
        // With no URLs nothing plays, and only the action text shows.
        if (mUrls.size() > 0) {
            play(0);
        }
    }

    private void play(int index) {
        mIndex = index;
        mVideoView.setVideoPath(mUrls.get(index));
        mVideoView.start();
    }

    //一段播完接着播下一段
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops after the last clip: with three URLs, finishing index 2 does nothing.
        if (mIndex + 1 < mUrls.size()) {
            play(mIndex + 1);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_kc_video_layout;
    }

    @Override
    protected String getTitleText() {
        return "课程训练";
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player before the base class teardown.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
