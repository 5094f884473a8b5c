/*
 * Draws one path on each frame: a rectangle the size of the view plus the largest circle centered
 * in it.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在视频上的遮罩：内切圆以外涂成白色，让下面的视频看起来是圆形
 */
public class CircularCoverView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        // Under EVEN_ODD the circle area is covered twice and so stays unpainted; only the area
        // outside the circle turns white. For a 200x100 view the circle has radius 50 at (100,
        // 50), so both side ends stay white.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, w, h, Path.Direction.CW);
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
