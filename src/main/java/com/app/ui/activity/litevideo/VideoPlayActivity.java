/*
 * Full-screen player outside the app's base activity: a GSY standard player is the entire content
 * view, loaded from the "video_url" extra, and its back button finishes the activity.
 */
package com.app.ui.activity.litevideo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 看一段视频：发布页点封面时打开，"video_url" 是录好的视频文件路径，返回键关闭
 */
public class VideoPlayActivity extends FragmentActivity {

    private StandardGSYVideoPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new StandardGSYVideoPlayer(this);
        setContentView(mPlayer);
        // false turns off caching while playing, and the empty string is the title.
        mPlayer.setUp(getIntent().getStringExtra("video_url"), false, "");
        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases whichever player is currently active, which may be a different instance from
        // mPlayer.
        mPlayer.getCurrentPlayer().release();
        super.onDestroy();
    }
}
