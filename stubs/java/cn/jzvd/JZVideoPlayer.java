package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Plain stand-in for JiaoZiVideoPlayer 6.x's JZVideoPlayer (the served 7.7.0 renamed it to Jzvd and
 * needs androidx; the player is a renderer on the device's decoders): it keeps the url and title it
 * is given and decodes nothing. startVideo makes it the current player in the playing state; the
 * static calls pause, resume or release that current player.
 */
public abstract class JZVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static JZVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url;
    public String title;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dataSourceObjects[0] maps quality names to urls; the one at defaultUrlMapIndex is played.
     * objects[0], if given, is the title.
     */
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        int index = 0;
        for (Object value : ((Map<?, ?>) dataSourceObjects[0]).values()) {
            if (index++ == defaultUrlMapIndex) {
                url = String.valueOf(value);
            }
        }
        title = objects.length > 0 ? String.valueOf(objects[0]) : null;
        currentState = CURRENT_STATE_NORMAL;
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.currentState = CURRENT_STATE_NORMAL;
        }
        current = this;
        currentState = CURRENT_STATE_PLAYING;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.currentState = CURRENT_STATE_NORMAL;
            current = null;
        }
    }

    public static void goOnPlayOnPause() {
        if (current != null && current.currentState == CURRENT_STATE_PLAYING) {
            current.currentState = CURRENT_STATE_PAUSE;
        }
    }

    public static void goOnPlayOnResume() {
        if (current != null && current.currentState == CURRENT_STATE_PAUSE) {
            current.currentState = CURRENT_STATE_PLAYING;
        }
    }
}
