package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 关注按钮：红色圆里画一个加号；start() 后换成对勾，稍后淡出并隐藏。
 * 重新设为可见时恢复成加号
 */
public class TickView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTicked;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#FF2C55"));
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        mTicked = true;
        invalidate();
        animate().alpha(0f).setStartDelay(600).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
            }
        }).start();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            animate().cancel();
            mTicked = false;
            setAlpha(1f);
            invalidate();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, r, mCirclePaint);
        mLinePaint.setStrokeWidth(r / 5f);
        if (mTicked) {
            canvas.drawLine(w / 2f - r / 2f, h / 2f, w / 2f - r / 8f, h / 2f + r / 3f, mLinePaint);
            canvas.drawLine(w / 2f - r / 8f, h / 2f + r / 3f, w / 2f + r / 2f, h / 2f - r / 3f, mLinePaint);
        } else {
            canvas.drawLine(w / 2f - r / 2f, h / 2f, w / 2f + r / 2f, h / 2f, mLinePaint);
            canvas.drawLine(w / 2f, h / 2f - r / 2f, w / 2f, h / 2f + r / 2f, mLinePaint);
        }
    }
}
