/*
 * Holds an adapter and turns its items into child views, rebuilding them all whenever the adapter
 * reports a change through the registered observer. Measuring and layout both go through
 * FlowImgLayout.placeChildren with the same spacing. onMeasure calls it with false to get the
 * total height for a given width, and onLayout calls it with true to place children within the
 * final width. A click on a child reports its adapter position to the TagItemClickListener.
 */
package com.app.ui.view.tagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.ui.view.FlowImgLayout;

/**
 * 标签云: adapter 的每一项是一个标签, 从左到右排开, 放不下时换行; 数据变化时重新生成
 */
public class TagCloudLayout extends ViewGroup {
    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    /**
     * 8 dp converted to pixels in the constructor.
     */
    private int mSpace;//标签间距
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            // The observer is removed from the old adapter so that adapter's changes no longer
            // rebuild this layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        bindViews();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    private void bindViews() {
        // All children are discarded; with a null convertView below, the adapter creates fresh
        // views each time.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each listener captures its own position, and every rebuild creates new listeners
            // with current positions.
            final int position = i;
            View view = mAdapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // mListener is read at click time, so a listener set after binding still
                        // receives clicks.
                        mListener.itemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, Integer.MAX_VALUE is passed so tags are not wrapped.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured first because placeChildren reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = FlowImgLayout.placeChildren(this, mSpace, width, false);
        // An unlimited width cannot be reported, so the suggested minimum is used instead; the
        // height from placeChildren is fitted to the height spec by resolveSize.
        setMeasuredDimension(width == Integer.MAX_VALUE ? getSuggestedMinimumWidth() : width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowImgLayout.placeChildren(this, mSpace, r - l, true);
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
