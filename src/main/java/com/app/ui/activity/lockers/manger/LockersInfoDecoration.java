/*
 * Grid ItemDecoration that converts the dp values to pixels on every call and gives each cell left
 * and right offsets summing to the same total, so all columns end up the same width.
 */
package com.app.ui.activity.lockers.manger;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 储物柜柜格网格的间距: 格子之间留 space dp, 四周留 edge dp, 每行 spanCount 格, 各列宽度相同
 */
public class LockersInfoDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mEdge;
    private int mSpanCount;

    public LockersInfoDecoration(int space, int edge, int spanCount) {
        mSpace = space;
        mEdge = edge;
        // Clamped to at least 1, so the modulo and divisions below never divide by zero.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int space = (int) (mSpace * density);
        int edge = (int) (mEdge * density);
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), for example during removal animations, gets no offset.
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // 每格左右合计相同, 各列才一样宽
        int each = (2 * edge + (mSpanCount - 1) * space) / mSpanCount;
        // With spanCount 3, edge 10 and space 8, each is (20+16)/3 = 12; left is 10, 6, 2 and
        // right is 2, 6, 10, so inner gaps are 2+6 = 8 and outer edges are 10.
        outRect.left = edge + column * (space - each);
        outRect.right = each - outRect.left;
        // Row index of the last item; only that row gets edge at the bottom.
        int lastRow = (state.getItemCount() - 1) / mSpanCount;
        // The first row gets edge above it; later rows use space as the row gap.
        outRect.top = position < mSpanCount ? edge : space;
        outRect.bottom = position / mSpanCount == lastRow ? edge : 0;
    }
}
