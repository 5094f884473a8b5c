package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运动首页的进度圆环：灰色底环上画出到下一等级的百分比，
 * 中间从上到下是等级（setNumber）、数值（setProgressText）和标题（setVisableTitle）
 */
public class SportView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private String mNumber = "";
    private String mProgressText = "0";
    private String mTitle = "总里程(公里)";
    /**
     * 0-100
     */
    private float mProgress;

    public SportView(Context context) {
        super(context);
    }

    public SportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisableTitle(String title) {
        mTitle = title;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public void setProgressText(Number value) {
        mProgressText = String.valueOf(value);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF24C789);
        canvas.drawArc(mRect, -90, 360 * mProgress / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF24C789);
        mPaint.setTextSize(size / 12);
        canvas.drawText(mNumber, cx, cy - size / 6, mPaint);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(size / 6);
        canvas.drawText(mProgressText, cx, cy + size / 16, mPaint);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setTextSize(size / 14);
        canvas.drawText(mTitle, cx, cy + size / 4, mPaint);
    }
}
