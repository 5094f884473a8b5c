/*
 * Clips a RecyclerView to a rounded rectangle by adding a rounded-rect path to the canvas clip in
 * the decoration's onDraw. That callback runs before the item views are drawn, and the rectangle
 * is rebuilt from the parent's current size on every draw.
 */
package com.app.ui.view.layoutmanager;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;

/**
 * 给 RecyclerView 切圆角：绘制前把画布裁成圆角矩形（大小跟着列表走）
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {
    private RecyclerView mRecyclerView;
    /**
     * Radius in pixels, used for both x and y; 0 until setCornerRadius is called, which gives
     * square corners.
     */
    private int mCornerRadius;
    private RectF mRectF = new RectF();
    private Path mPath = new Path();

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        // The clip is only recomputed in onDraw, so a redraw is needed before the new radius
        // shows.
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mRectF.set(0, 0, parent.getWidth(), parent.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
        c.clipPath(mPath);
    }
}
