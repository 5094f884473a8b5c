/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view. The clip is added in
 * onDraw before the ImageView draws its content, so only that content is rounded; the background,
 * which the framework draws before onDraw, is not.
 */
package com.app.ui.view.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setCornerRadius 设置的半径（像素）裁剪，半径为 0 时与普通 ImageView 相同
 */
public class RoundedImageView extends ImageView {

    private float mCornerRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or below adds no clip.
        if (mCornerRadius > 0) {
            // The rectangle is rebuilt on every draw so it follows size changes.
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
