package com.app.ui.view.litePage;

/**
 * 监听ViewPager是否滑动到底或者顶部等
 */

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onLayoutComplete();

    /**
     * 释放视频
     *
     * @param isNext   下一个
     * @param position 位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中视频
     *
     * @param position         位置
     * @param isBottom         是否是底部
     */
    void onPageSelected(int position, boolean isBottom);
}
