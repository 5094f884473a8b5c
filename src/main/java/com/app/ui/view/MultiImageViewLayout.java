/*
 * Plain LinearLayout that builds no children of its own. It only declares the callback for taps
 * and long presses on one image, which carries the list row, the image index and the touch point.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 动态图片的多图布局。这里只留下调用方用到的图片点击回调
 */
public class MultiImageViewLayout extends LinearLayout {

    public MultiImageViewLayout(Context context) {
        super(context);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * position 为列表中的行，clickPosition 为点中的第几张图，startx、starty 为点下的位置
     */
    public interface OnItemClickListener {
        void onItemClick(View parent, int position, int clickPosition, float startx, float starty);

        void onItemLongClick(View parent, int position, int clickPosition, float startx, float starty);
    }
}
