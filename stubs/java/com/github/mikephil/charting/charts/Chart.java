/*
 * onDraw and every tap first run prepare, which recomputes the x and y ranges, the content
 * rectangle and the clamped pan from the current data, axes and matrix, so toPxX, toPxY and
 * highlightAt rely on it having returned true. Unlike MPAndroidChart, the description and legend
 * are never drawn here, and only the left axis gets a range; the right axis labels that same
 * range.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's Chart and BarLineChartBase (not served): a View that keeps the
 * data it is given and draws it plainly: bar sets as bars (0.8 wide per x unit), line sets as
 * lines through their points, the x axis labels, the enabled y axes' labels and the grid lines.
 * The y range runs from 0 (or a lower data minimum) to the data maximum unless the left axis sets
 * them; the x range covers the entries. A horizontal scale above 1 in the view port matrix widens
 * the content, which a drag then pans; a tap selects the entry nearest its x and tells the
 * listener. Value labels are drawn while fewer entries than setMaxVisibleValueCount are shown.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private T mData;
    private OnChartValueSelectedListener mListener;
    private Highlight mHighlight;
    private int mMaxVisibleCount = 100;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    /**
     * Defaults to true in this stub; MPAndroidChart leaves the grey grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    protected boolean mDrawBarShadow;
    private float mPhaseY = 1f;
    private float mXMin, mXMax, mYMin, mYMax, mScale, mTransX;
    private float mMoveToX = Float.NaN;
    private float mDownX, mLastX;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** This stand-in has no zoom gestures, so there is nothing to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in has no zoom gestures, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** Pans a widened chart so that xValue is at its left edge. */
    public void moveViewToX(float xValue) {
        mMoveToX = xValue;
        invalidate();
    }

    /** Grows the values from the bottom up over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScale > 1) {
                    mTransX += event.getX() - mLastX;
                    invalidate();
                } else if (mHighlightPerDrag) {
                    highlightAt(event.getX());
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mHighlightPerTap && Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    highlightAt(event.getX());
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void highlightAt(float px) {
        if (!prepare() || px < mContent.left || px > mContent.right)
            return;
        float x = mXMin + (px - mContent.left - mTransX) / (mContent.width() * mScale) * (mXMax - mXMin);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            for (Entry e : mData.getDataSets().get(i).getValues()) {
                // Only entries within half an x unit can be picked here, whereas MPAndroidChart
                // limits by a pixel distance set with setMaxHighlightDistance. Tapping the entry
                // already selected selects it again and calls onValueSelected; MPAndroidChart's
                // tap on the same entry clears the selection and calls onNothingSelected instead.
                if (Math.abs(e.getX() - x) <= 0.5f && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        mHighlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (mListener == null)
            return;
        if (best == null)
            mListener.onNothingSelected();
        else
            mListener.onValueSelected(best, mHighlight);
    }

    /** Works out the ranges and the content area; false while there is nothing to draw. */
    private boolean prepare() {
        if (mData == null || getWidth() == 0 || getHeight() == 0)
            return false;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = -Float.MAX_VALUE;
        boolean bars = false;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            bars |= set instanceof BarDataSet;
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax)
            return false;
        float margin = bars || xMin == xMax ? 0.5f : 0f;
        mXMin = mXAxis.getAxisMinimum(xMin - margin);
        mXMax = Math.max(mXAxis.getAxisMaximum(xMax + margin), mXMin + 1);
        // The y range has no headroom here, so the highest value touches the top edge;
        // MPAndroidChart's y axes by default add 10 percent space above and below the data.
        mYMin = mAxisLeft.getAxisMinimum(yMin);
        mYMax = Math.max(mAxisLeft.getAxisMaximum(yMax), mYMin + 1);
        float text = 10 * getResources().getDisplayMetrics().density;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? 3 * text : text / 2),
                getPaddingTop() + (mXAxis.isEnabled() && !bottom ? 2 * text : text),
                getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? 3 * text : text / 2),
                getHeight() - getPaddingBottom() - (mXAxis.isEnabled() && bottom ? 2 * text : text / 2));
        mScale = mViewPortHandler.getScaleX();
        if (!Float.isNaN(mMoveToX)) {
            mTransX = -(mMoveToX - mXMin) / (mXMax - mXMin) * mContent.width() * mScale;
            mMoveToX = Float.NaN;
        }
        mTransX = Math.min(0, Math.max(mTransX, -mContent.width() * (mScale - 1)));
        mPaint.setTextSize(text);
        return true;
    }

    private float toPxX(float x) {
        return mContent.left + mTransX + (x - mXMin) / (mXMax - mXMin) * mContent.width() * mScale;
    }

    private float toPxY(float y, float phase) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height() * phase;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare())
            return;
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawAxes(canvas);
        canvas.save();
        canvas.clipRect(mContent);
        int count = 0;
        for (DataSet<? extends Entry> set : mData.getDataSets())
            count += set.getEntryCount();
        for (DataSet<? extends Entry> set : mData.getDataSets())
            drawSet(canvas, set, count < mMaxVisibleCount);
        if (mHighlight != null) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawLine(toPxX(mHighlight.getX()), mContent.top, toPxX(mHighlight.getX()), mContent.bottom, mPaint);
        }
        canvas.restore();
    }

    private void drawAxes(Canvas canvas) {
        float text = mPaint.getTextSize();
        if (mXAxis.isEnabled()) {
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottom ? mContent.bottom : mContent.top;
            mPaint.setTextAlign(Paint.Align.CENTER);
            int step = (int) Math.max(1, Math.ceil((mXMax - mXMin) / (mXAxis.getLabelCount() * mScale)));
            for (int x = (int) Math.ceil(mXMin); x <= mXMax; x += step) {
                float px = toPxX(x);
                if (px < mContent.left || px > mContent.right)
                    continue;
                mPaint.setColor(Color.LTGRAY);
                if (mXAxis.isDrawGridLinesEnabled())
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.getFormattedLabel(x), px, bottom ? lineY + 1.5f * text : lineY - text / 2, mPaint);
            }
            mPaint.setColor(Color.GRAY);
            if (mXAxis.isDrawAxisLineEnabled())
                canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled())
                continue;
            boolean left = axis == mAxisLeft;
            float edge = left ? mContent.left : mContent.right;
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float y = mYMin + (mYMax - mYMin) * i / (axis.getLabelCount() - 1);
                float py = toPxY(y, 1f);
                mPaint.setColor(Color.LTGRAY);
                if (axis.isDrawGridLinesEnabled())
                    canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(axis.getFormattedLabel(y), left ? edge - text / 3 : edge + text / 3, py + text / 3, mPaint);
            }
            mPaint.setColor(Color.GRAY);
            if (axis.isDrawAxisLineEnabled())
                canvas.drawLine(edge, mContent.top, edge, mContent.bottom, mPaint);
        }
    }

    private void drawSet(Canvas canvas, DataSet<? extends Entry> set, boolean drawValues) {
        float density = getResources().getDisplayMetrics().density;
        float base = toPxY(Math.max(mYMin, 0), mPhaseY);
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPxX(e.getX()), py = toPxY(e.getY(), mPhaseY);
            mPaint.setStyle(Paint.Style.FILL);
            if (set instanceof BarDataSet) {
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(toPxX(e.getX() - 0.4f), mContent.top, toPxX(e.getX() + 0.4f), mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                // Bars are a fixed 0.8 x units wide; MPAndroidChart's BarData defaults to 0.85 and
                // can change it with setBarWidth.
                canvas.drawRect(toPxX(e.getX() - 0.4f), Math.min(py, base), toPxX(e.getX() + 0.4f), Math.max(py, base), mPaint);
            } else {
                mPaint.setColor(set.getColor());
                canvas.drawCircle(px, py, 3 * density, mPaint);
                if (i == 0)
                    path.moveTo(px, py);
                else
                    path.lineTo(px, py);
            }
            if (drawValues) {
                mPaint.setColor(Color.DKGRAY);
                mPaint.setTextAlign(Paint.Align.CENTER);
                // Values are formatted with the left axis formatter; MPAndroidChart formats them
                // with the data set's own value formatter.
                canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), px, py - 4 * density, mPaint);
            }
        }
        if (!(set instanceof BarDataSet)) {
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * density);
            canvas.drawPath(path, mPaint);
            mPaint.setStrokeWidth(0);
        }
    }
}
