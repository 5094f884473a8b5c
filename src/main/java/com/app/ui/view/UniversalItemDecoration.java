package com.app.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔：子类按位置返回一个 Decoration（四边的宽度），留出空白并画出来。
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 返回该位置条目四周的分隔，null 表示不分隔
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(view));
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(child));
            if (decoration == null) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (decoration.left > 0) {
                decoration.drawItemOffsets(c, left - decoration.left, top, left, bottom);
            }
            if (decoration.right > 0) {
                decoration.drawItemOffsets(c, right, top, right + decoration.right, bottom);
            }
            if (decoration.top > 0) {
                decoration.drawItemOffsets(c, left - decoration.left, top - decoration.top, right + decoration.right, top);
            }
            if (decoration.bottom > 0) {
                decoration.drawItemOffsets(c, left - decoration.left, bottom, right + decoration.right, bottom + decoration.bottom);
            }
        }
    }

    /**
     * 条目四边分隔的宽度（像素）
     */
    public static abstract class Decoration {
        public int left, right, top, bottom;

        public abstract void drawItemOffsets(Canvas c, int left, int top, int right, int bottom);
    }

    /**
     * 纯色分隔
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;
        private final Paint mPaint = new Paint();

        @Override
        public void drawItemOffsets(Canvas c, int left, int top, int right, int bottom) {
            mPaint.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
