/*
 * Draws a dark pill with centered text and a white knob, and lets the user drag the knob right by
 * touch. mOffset is set while dragging and cleared on release, and it is the only value onDraw
 * needs to place the knob. Releasing at 90% or more of the track reports success through lockCall;
 * any release or cancel snaps the knob back to the start.
 */
package com.app.ui.view.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动解锁：按住左边的圆块拖到右端松手即解锁，回调 lockCallSuccess；没拖到头松手则回到左边
 */
public class SlideLockView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    /**
     * 圆块向右拖动的距离
     */
    private float mOffset;
    private float mDownX;
    private boolean mDragging;
    private lockCall mLockCall;

    public SlideLockView(Context context) {
        super(context);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockCall(lockCall call) {
        mLockCall = call;
    }

    private float getMaxOffset() {
        // The knob is as wide as the view's height, so it can travel the width minus one height:
        // for a 600x100 view, 500 pixels.
        return getWidth() - getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        mPaint.setColor(0x66000000);
        mRect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(h * 0.35f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of ascent plus descent from the middle puts the text's vertical center
        // on the view's center line.
        canvas.drawText("滑动解锁", getWidth() / 2f, r - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        // A radius of 0.85 of half the height leaves a margin between the knob and the track edge.
        canvas.drawCircle(r + mOffset, r, r * 0.85f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有按在圆块上才开始拖动
                mDragging = event.getX() <= getHeight() + mOffset;
                // Storing the finger position minus the offset makes later moves follow relative
                // movement, so the knob does not jump under the finger.
                mDownX = event.getX() - mOffset;
                // Returning false leaves the rest of the gesture unhandled here, so presses off
                // the knob do nothing.
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Clamped to 0..maxOffset: a down at x 60 gives mDownX 60, a move to x 400
                    // gives an offset of 340, and a move to 700 on a 600x100 view stops at 500.
                    mOffset = Math.max(0, Math.min(getMaxOffset(), event.getX() - mDownX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This is decided before mOffset is cleared below; on a 600x100 view an offset of
                // 450 or more unlocks, and this holds for ACTION_CANCEL too.
                boolean unlocked = mDragging && mOffset >= getMaxOffset() * 0.9f;
                mDragging = false;
                mOffset = 0;
                invalidate();
                // The callback runs after the reset, so the knob is already back at the start.
                if (unlocked && mLockCall != null) {
                    mLockCall.lockCallSuccess();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface lockCall {
        void lockCallSuccess();
    }
}
