/*
 * Overlay controller for a video item: it binds the thumbnail, music label, cover, play/pause
 * button and like layout, and updates them as the player state changes. Button taps toggle
 * playback on mMediaPlayer, a single tap toggles fullscreen with the scale from setScreenType, and
 * a like posts an EventBus event with the position from setPosition, so both setters should run
 * before the user interacts.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ui.view.CircularCoverView;
import com.app.ui.view.like.LikeLayout;
import com.app.ui.view.roundimage.RoundedImageView;
import com.app.utils.AppConstant;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.jinmei.jmjs.R;

import de.greenrobot.event.EventBus;

public class LiteDynamicController extends BaseVideoController implements View.OnClickListener, LikeLayout.onClickListenerImpl {

    /**
     * Filled in initView and null until then; the getters below hand these views to callers to
     * fill.
     */
    private RoundedImageView thumb;
    private TextView mMusic;
    private CircularCoverView mCircularCoverView;
    private ImageView mStop;
    private LinearLayout mLiRoot;
    private LikeLayout mLikeLayout;
    private int mPosition;
    public LiteDynamicController(@NonNull Context context) {
        super(context);
    }

    public LiteDynamicController(@NonNull Context context, boolean isNed) {
        super(context);
    }

    public LiteDynamicController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteDynamicController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_dynamic_control_video_day;
    }


    @Override
    protected void initView() {
        super.initView();
        thumb = (RoundedImageView) mControllerView.findViewById(R.id.play_thumn);
        mMusic = (TextView) mControllerView.findViewById(R.id.lite_dynamic_item_music_name);
        mCircularCoverView = (CircularCoverView) mControllerView.findViewById(R.id.lite_dynamic_item_video_bg_id);
        mStop = (ImageView) mControllerView.findViewById(R.id.lite_dynamic_item_music_click_id);
        mLiRoot = (LinearLayout) mControllerView.findViewById(R.id.lite_dynamic_item_music_img_root_id);
        mLikeLayout = (LikeLayout) mControllerView.findViewById(R.id.likeLayout);
        // Routes LikeLayout callbacks to clickListener and taps on the button and cover view to
        // onClick.
        mLikeLayout.setonClickListenerImpl(this);
        mStop.setOnClickListener(this);
        mCircularCoverView.setOnClickListener(this);
    }

    /**
     * Scale used when entering fullscreen; it stays 0 unless setScreenType was called.
     */
    private int mScreenType;

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Only states 0, 3 and 4 touch the views: 0 shows the thumbnail, 3 hides it so the video
        // is visible, and 3 and 4 set opposite button icons.
        switch (playState) {
            case 0:
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                thumb.setVisibility(GONE);
                mStop.setBackgroundResource(R.drawable.dynamic_lite_play_icon_n);
                break;
            case 4:
                mStop.setBackgroundResource(R.drawable.dynamic_lite_pause_icon_n);
                break;


        }

    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getMusicText() {
        return mMusic;
    }

    public LinearLayout getmLiRoot() {
        return mLiRoot;
    }

    public void setPosition(int pos) {
        mPosition = pos;
    }

    public void setScreenType(int screenType) {
        mScreenType = screenType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lite_dynamic_item_music_click_id:
                // Checks the player's current state so one button both pauses and resumes; clicks
                // on the cover view reach default and do nothing.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clickListener() {
       // Carries mPosition so the subscriber can tell which item was liked.
       EventBus.getDefault().post(new AppConstant().setType(AppConstant.EVENT_LITE_DYANMIC_LIKE).setObj(mPosition));
    }

    @Override
    public void singleTap() {
        // Entering applies mScreenType as the scale; leaving resets the scale to the fixed value 5
        // first.
        if (!mMediaPlayer.isFullScreen()) {
            //切换到全屏
            mMediaPlayer.setScreenScale(mScreenType);
            mMediaPlayer.startFullScreen();
        }else{
            //切换到半屏
            mMediaPlayer.setScreenScale(5);
            mMediaPlayer.stopFullScreen();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to leave fullscreen; otherwise returns false so the host
        // handles it.
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return false;
    }

}
