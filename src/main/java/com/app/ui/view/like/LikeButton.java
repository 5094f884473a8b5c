/*
 * Draws a heart that is filled red when liked and white otherwise, and toggles it on each click. A
 * click flips the state through setLiked, which only redraws, and then reports the new state to
 * the OnLikeListener. Turning the like on also plays a grow-from-60% animation. Calling setLiked
 * directly changes the look without any callback.
 */
package com.app.ui.view.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点赞按钮：画一颗心，已赞为红色，未赞为白色。
 * 点击切换状态并通知 OnLikeListener；setLiked 只改显示，不回调
 */
public class LikeButton extends View implements View.OnClickListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so an outside setOnClickListener call would replace
        // the toggle.
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mOnLikeListener = listener;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so the listener sees the new value: liked is called right after
        // turning on, and unLiked right after turning off.
        setLiked(!mLiked);
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
        if (mLiked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on every draw so it follows the view's current size.
        mHeart.reset();
        // The heart starts at its bottom tip (w/2, 0.9h), and two cubic curves meet at the top dip
        // (w/2, 0.25h), one bulging left and one right; for a 100x100 view the tip is at (50, 90)
        // and the dip at (50, 25).
        mHeart.moveTo(w / 2f, h * 0.9f);
        mHeart.cubicTo(-w * 0.1f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2f, h * 0.25f);
        mHeart.cubicTo(w * 0.8f, -h * 0.1f, w * 1.1f, h * 0.45f, w / 2f, h * 0.9f);
        mHeart.close();
        mPaint.setColor(mLiked ? Color.parseColor("#FF2C55") : Color.WHITE);
        canvas.drawPath(mHeart, mPaint);
    }
}
