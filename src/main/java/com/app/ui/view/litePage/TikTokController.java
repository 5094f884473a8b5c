/*
 * Minimal video controller with an empty overlay holding only a rounded thumbnail. The corner
 * radius comes from the constructor, and the thumbnail shows while the player is idle and hides
 * once playback starts. Callers load the cover image through getThumb.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.ui.view.roundimage.RoundedImageView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.L;
import com.jinmei.jmjs.R;

public class TikTokController extends BaseVideoController {

    private RoundedImageView thumb;
    /**
     * Set only by the constructor that takes it; the other constructors leave it 0.
     */
    private int round;

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, int round) {
        super(context);
        this.round = round;
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_empty_control_video;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = (RoundedImageView) mControllerView.findViewById(R.id.play_thumn);
        thumb.setCornerRadius(round);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // State 2 is only logged; states 0 and 3 toggle the thumbnail so the cover shows until
        // playback starts, and other states change nothing.
        switch (playState) {
            case 0:
                L.e("STATE_IDLE");
                thumb.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED");
                break;
            case 3:
                L.e("STATE_PLAYING");
                thumb.setVisibility(GONE);
                break;
        }

    }

    public ImageView getThumb() {
        return thumb;
    }

}
