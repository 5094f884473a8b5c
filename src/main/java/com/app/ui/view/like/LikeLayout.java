/*
 * Turns touches on a frame into tap callbacks through a GestureDetector: a confirmed single tap
 * calls singleTap, and a double tap calls clickListener. Every touch that reaches the layout is
 * passed to the detector, and the detector's result decides whether the layout keeps the gesture.
 */
package com.app.ui.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 视频页的点击层：双击回调 clickListener（点赞），单击回调 singleTap
 */
public class LikeLayout extends FrameLayout {

    public interface onClickListenerImpl {
        void clickListener();

        void singleTap();
    }

    private onClickListenerImpl mListener;
    private final GestureDetector mGestureDetector;

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to onTouchEvent;
                // without it the detector would never see the up events it needs to recognize
                // taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.singleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.clickListener();
                }
                return true;
            }
        });
    }

    public void setonClickListenerImpl(onClickListenerImpl listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child reach here.
        return mGestureDetector.onTouchEvent(event);
    }
}
