package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SuperRecycleView's SuperBaseAdapter (not served): a list adapter over mData with one
 * optional header row (all header views stacked in getHeaderLayout()) and one optional footer row.
 * Subclasses pick a row layout per item and fill it in convert, both with the item's index in
 * mData.
 * <p>
 * Click positions are the row's position in the RecyclerView less the header row. Inside a
 * SuperRecyclerView the refresh header is row 0, so there a click on mData.get(i) reports i + 1,
 * which is why getAllData(position) reads mData.get(position - 1); in a plain RecyclerView it
 * reports i.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_FOOTER = -101;

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnRecyclerViewItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public SuperBaseAdapter(Context context) {
        mContext = context;
    }

    /** Layout id of the row for mData.get(position). */
    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /** Set on a child view in convert; reports taps on it to the adapter's child-click listener. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            if (mOnItemChildClickListener != null && mViewHolder != null)
                mOnItemChildClickListener.onItemChildClick(SuperBaseAdapter.this, v, rowPosition(mViewHolder));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mData;
    }

    /** The item at a click position of a SuperRecyclerView row: mData.get(position - 1). */
    public T getAllData(int position) {
        return mData.get(position - 1);
    }

    /** The item at an index of mData. */
    public T getItem(int position) {
        return mData.get(position);
    }

    public void addHeaderView(View view) {
        if (mHeaderLayout == null)
            mHeaderLayout = newRowLayout();
        mHeaderLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** The layout holding every header view, or null before the first addHeaderView. */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public int getHeaderViewCount() {
        return mHeaderLayout == null ? 0 : mHeaderLayout.getChildCount();
    }

    public void addFooterView(View view) {
        if (mFooterLayout == null)
            mFooterLayout = newRowLayout();
        mFooterLayout.addView(view);
        notifyDataSetChanged();
    }

    /** Span of a row in a grid: header and footer rows take the whole width. */
    public int spanSizeOf(GridLayoutManager layoutManager, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER)
            return layoutManager.getSpanCount();
        return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(layoutManager, position - headerRows());
    }

    @Override
    public int getItemCount() {
        return headerRows() + mData.size() + getRows(mFooterLayout);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerRows();
        if (index < 0)
            return TYPE_HEADER;
        if (index >= mData.size())
            return TYPE_FOOTER;
        return getItemViewLayoutId(index, mData.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            LinearLayout layout = viewType == TYPE_HEADER ? mHeaderLayout : mFooterLayout;
            if (layout.getParent() != null)
                ((ViewGroup) layout.getParent()).removeView(layout);
            BaseViewHolder holder = new BaseViewHolder(layout);
            holder.setIsRecyclable(false);
            return holder;
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, rowPosition(holder));
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener == null)
                return false;
            mOnItemLongClickListener.onItemLongClick(v, rowPosition(holder));
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int index = position - headerRows();
        if (index >= 0 && index < mData.size())
            convert(holder, mData.get(index), index);
    }

    private int rowPosition(BaseViewHolder holder) {
        return holder.getLayoutPosition() - headerRows();
    }

    private int headerRows() {
        return getRows(mHeaderLayout);
    }

    private static int getRows(LinearLayout layout) {
        return layout != null && layout.getChildCount() > 0 ? 1 : 0;
    }

    private LinearLayout newRowLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
