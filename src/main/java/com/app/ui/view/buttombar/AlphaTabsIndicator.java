package com.app.ui.view.buttombar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航：每个子 view 是一个 tab，点击切到 ViewPager 的同序号页面；选中的 tab 不透明，其余半透明
 */
public class AlphaTabsIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private OnTabChangedListner mListner;

    public AlphaTabsIndicator(Context context) {
        super(context);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position, false);
                        return;
                    }
                    mViewPager.setCurrentItem(position, false);
                    selectTab(position);
                    if (mListner != null) {
                        mListner.onTabSelected(position);
                    }
                }
            });
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (mListner != null) {
                    mListner.onTabSelected(position);
                }
            }
        });
        selectTab(mViewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listner) {
        mListner = listner;
    }

    public View getTabView(int tabNum) {
        return getChildAt(tabNum);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
