package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * Stand-in for SuperRecycleView's SuperRecyclerView (not served): a RecyclerView that shows the
 * given adapter's rows after a refresh header in row 0 (always there, empty unless a pull is under
 * way) and, while load-more is on, before a footer row. A pull down from the top, with refresh on,
 * calls onRefresh on release; a scroll that stops on the last row, with load-more on and no
 * "no more", calls onLoadMore. completeRefresh / completeLoadMore end them.
 */
public class SuperRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout mRefreshHeader;
    private final ImageView mArrowView;
    private final TextView mRefreshText;
    private final TextView mFooterView;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private float mDownY = -1;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        mRefreshText = new TextView(context);
        mRefreshHeader.addView(mArrowView);
        mRefreshHeader.addView(mRefreshText);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        showRefreshHeader(null);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        boolean changed = mLoadMoreEnabled != enabled;
        mLoadMoreEnabled = enabled;
        // The footer row comes or goes with it.
        if (changed && mWrapAdapter != null)
            mWrapAdapter.notifyDataSetChanged();
    }

    /** The header and footer show text, not animated indicators, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** See setRefreshProgressStyle. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        mArrowView.setImageResource(resId);
    }

    public void completeRefresh() {
        mRefreshing = false;
        showRefreshHeader(null);
    }

    public void completeLoadMore() {
        mLoadingMore = false;
        showFooter();
    }

    /** true stops further load-more calls and shows "没有更多了" until set back to false. */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
        showFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        applySpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpans();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull(e))
                    showRefreshHeader(e.getRawY() - mDownY > threshold ? "释放立即刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canPull(e) && e.getRawY() - mDownY > threshold && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    showRefreshHeader("正在刷新...");
                    mArrowView.setVisibility(GONE);
                    if (mLoadingListener != null)
                        mLoadingListener.onRefresh();
                } else if (!mRefreshing) {
                    showRefreshHeader(null);
                }
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadMoreEnabled || mLoadingMore
                || mRefreshing || mNoMore || !(getLayoutManager() instanceof LinearLayoutManager))
            return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 1) {
            mLoadingMore = true;
            showFooter();
            mLoadingListener.onLoadMore();
        }
    }

    private boolean canPull(MotionEvent e) {
        return mRefreshEnabled && !mRefreshing && mDownY >= 0 && e.getRawY() > mDownY && isAtTop();
    }

    /** Row 0 (the refresh header) is laid out at the top; canScrollVertically(-1) misses it while it is empty. */
    private boolean isAtTop() {
        View first = getChildAt(0);
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    /** null empties the header; otherwise the arrow and the text are shown. */
    private void showRefreshHeader(String text) {
        mArrowView.setVisibility(text == null ? GONE : VISIBLE);
        mRefreshText.setVisibility(text == null ? GONE : VISIBLE);
        mRefreshText.setText(text);
    }

    private void showFooter() {
        mFooterView.setText(mNoMore ? "没有更多了" : mLoadingMore ? "正在加载..." : "");
    }

    private void applySpans() {
        if (!(getLayoutManager() instanceof GridLayoutManager) || mWrapAdapter == null)
            return;
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final Adapter inner = mWrapAdapter.mAdapter;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position > inner.getItemCount())
                    return grid.getSpanCount();
                return inner instanceof SuperBaseAdapter ? ((SuperBaseAdapter) inner).spanSizeOf(grid, position - 1) : 1;
            }
        });
    }

    /** Puts the refresh header before and the load-more footer after the caller's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Any change of the caller's rows redraws the whole list, so positions never shift.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return 1 + mAdapter.getItemCount() + (mLoadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return TYPE_REFRESH;
            if (position > mAdapter.getItemCount())
                return TYPE_FOOTER;
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_REFRESH && viewType != TYPE_FOOTER)
                return mAdapter.onCreateViewHolder(parent, viewType);
            View view = viewType == TYPE_REFRESH ? mRefreshHeader : mFooterView;
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            boolean horizontal = getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT, match = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(horizontal ? new LayoutParams(wrap, match) : new LayoutParams(match, wrap));
            ViewHolder holder = new ViewHolder(view) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position <= mAdapter.getItemCount())
                mAdapter.onBindViewHolder(holder, position - 1);
        }
    }
}
