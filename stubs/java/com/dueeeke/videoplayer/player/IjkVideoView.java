package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Plain stand-in for dueeeke's IjkVideoView (it decodes on ijkplayer's native libraries, which this
 * machine lacks): it keeps the url it is given and decodes nothing; start, pause, resume and
 * release only set the play state (0 idle, 3 playing, 4 paused) and tell the controller.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public static boolean IS_PLAY_ON_MOBILE_NETWORK;

    private String url;
    private boolean fullScreen;
    private int playState = STATE_IDLE;
    private BaseVideoController controller;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLooping(boolean looping) {
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScreenScale(int screenScale) {
    }

    @Override
    public void start() {
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** Nothing is decoded, so the position stays at 0 ms. */
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void startFullScreen() {
        fullScreen = true;
    }

    @Override
    public void stopFullScreen() {
        fullScreen = false;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }
}
