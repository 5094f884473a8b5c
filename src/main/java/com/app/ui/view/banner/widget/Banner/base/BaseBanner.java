package com.app.ui.view.banner.widget.Banner.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：ViewPager 显示数据列表的每一项，按间隔自动翻页，点击回调条目位置。
 * 子类给出每一项的 View。E 为数据类型，T 为子类自身（setSource 可以链式调用）。
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    protected BannerViewPager mViewPager;
    protected List<E> mDatas = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    private boolean mAutoScrollEnable = true;
    private long mPeriod = 5;//轮播间隔，秒
    private boolean mStarted;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mPeriod * 1000);
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    /**
     * 第 position 项显示的 View
     */
    public abstract View onCreateItemView(int position);

    /**
     * 翻到第 position 页
     */
    protected void onPageChanged(int position) {
    }

    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public List<E> getSource() {
        return mDatas;
    }

    public E getItemPosition(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickL(OnItemClickL listener) {
        mOnItemClickL = listener;
    }

    public void setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
    }

    public void setEnableTouch(boolean enable) {
        mViewPager.mEnableTouch = enable;
    }

    /**
     * 轮播间隔，单位秒
     */
    public void setPeriod(long period) {
        mPeriod = period;
    }

    /**
     * 按当前数据重建页面并开始轮播
     */
    public void startScroll() {
        mViewPager.setAdapter(new BannerAdapter());
        onPageChanged(0);
        mStarted = true;
        goOnScroll();
    }

    /**
     * 继续轮播（暂停之后）
     */
    public void goOnScroll() {
        removeCallbacks(mScrollTask);
        if (mStarted && mAutoScrollEnable && mDatas.size() > 1) {
            postDelayed(mScrollTask, mPeriod * 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停轮播，抬起后继续
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mScrollTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            goOnScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        goOnScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 可以关闭手势滑动的 ViewPager
     */
    protected static class BannerViewPager extends ViewPager {
        private boolean mEnableTouch = true;

        public BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mEnableTouch && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mEnableTouch && super.onTouchEvent(ev);
        }
    }
}
