package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain stand-in for JiaoZiVideoPlayer 6.x's standard player with its controls (see JZVideoPlayer):
 * no controls are drawn.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
