/*
 * Plays the video at the "url" extra, resolved through AppConfig.fullUrl, in a GSY player. The
 * fullscreen button and the player's back button both go through OrientationUtils and
 * onBackPressed. Pausing, resuming and releasing follow the activity lifecycle.
 */
package com.app.ui.activity.pay;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPayActivity extends BaseActivity<String> {

    OrientationUtils orientationUtils;

    private StandardGSYVideoPlayer mCustomGSYVideoPlayer;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mCustomGSYVideoPlayer = findView(R.id.pay_video_id);
        // The URL is passed through AppConfig.fullUrl before playback is set up, with an empty
        // title.
        mCustomGSYVideoPlayer.setUp(AppConfig.fullUrl(getIntent().getStringExtra("url")), true, "");
        // OrientationUtils is created after setUp and is shared by the fullscreen button,
        // onBackPressed and onDestroy.
        orientationUtils = new OrientationUtils(this, mCustomGSYVideoPlayer);
        mCustomGSYVideoPlayer.getFullscreenButton()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orientationUtils.resolveByClick();
                            }
                        });
        mCustomGSYVideoPlayer.setIsTouchWiget(true);
        // The player's back button goes through onBackPressed, so in landscape it first leaves
        // landscape instead of closing.
        mCustomGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.video_pay_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity so it does not keep running while the
        // screen is hidden.
        mCustomGSYVideoPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCustomGSYVideoPlayer.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released first, then the orientation listener, and only then does
        // super.onDestroy run.
        mCustomGSYVideoPlayer.getCurrentPlayer().release();
        orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back presses the fullscreen button instead of closing the activity.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            mCustomGSYVideoPlayer.getFullscreenButton().performClick();
        else
            super.onBackPressed();
    }
}
