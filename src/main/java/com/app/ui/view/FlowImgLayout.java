/*
 * ViewGroup that builds one square ImageView per url and flows the images left to right. It wraps
 * to a new line when the next image would pass the right padding. Measure and layout share the
 * static placeChildren, which MultiLineChooseLayout also uses, so both views wrap by the same
 * rule. setFlag and setSpWidth take effect only at the next setUrls, because they are read when
 * the children are created.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ThisAppApplication;

import java.util.List;

/**
 * 头像墙 (点赞的人、学过的人): 头像从左到右排开, 一行放不下时换行
 */
public class FlowImgLayout extends ViewGroup {
    private boolean mFlag;//为 true 时第一张是本地图标 (drawable://), 不按头像加载
    private int mSpWidth;//头像边长
    private int mSpace;//头像间距

    public FlowImgLayout(Context context) {
        this(context, null);
    }

    public FlowImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp and 5 dp in pixels. At density 3 that gives 90 px squares with 15 px gaps.
        mSpWidth = (int) (30 * density);
        mSpace = (int) (5 * density);
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
    }

    public void setSpWidth(int spWidth) {
        mSpWidth = spWidth;
    }

    public void setUrls(List<String> urls) {
        removeAll();
        for (int i = 0; i < urls.size(); i++) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With the flag set, only the first url goes through the plain image loader instead of
            // the face loader.
            if (mFlag && i == 0) {
                ThisAppApplication.downLoadImage(urls.get(i), img);
            } else {
                ThisAppApplication.downLoadImageUserFace(urls.get(i), img);
            }
            // Each child gets fixed square layout params of mSpWidth, so measureChildren gives
            // every image that size.
            addView(img, new LayoutParams(mSpWidth, mSpWidth));
        }
    }

    public void removeAll() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width is treated as unlimited, so every child fits on one line.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = placeChildren(this, mSpace, width, false);
        // For an unlimited width, the reported width is the padding plus one size and one gap per
        // child. For example, 4 images of 90 px with 15 px gaps give 420 px plus padding.
        int usedWidth = width == Integer.MAX_VALUE ? getPaddingLeft() + getPaddingRight() + getChildCount() * (mSpWidth + mSpace) : width;
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout uses the final width r - l, which can differ from the width used in measuring, so
        // the wrap points are worked out again here.
        placeChildren(this, mSpace, r - l, true);
    }

    /**
     * 按宽度排开 group 的子 view（间距 space）, 返回需要的高度; layout 为 true 时同时摆放
     */
    public static int placeChildren(ViewGroup group, int space, int width, boolean layout) {
        int x = group.getPaddingLeft();
        int y = group.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new line starts only when the current line already holds a child, so a child wider
            // than the space is placed alone instead of leaving an empty line. With width 300, no
            // padding, 90 px children and 15 px gaps, x runs 0, 105 and 210. The third child ends
            // at exactly 300 and fits. The fourth would end at 405, so it wraps.
            if (x > group.getPaddingLeft() && x + w > width - group.getPaddingRight()) {
                x = group.getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
        // The height is the top of the last line plus its tallest child plus the bottom padding.
        // With no children it is just the vertical padding.
        return y + lineHeight + group.getPaddingBottom();
    }
}
