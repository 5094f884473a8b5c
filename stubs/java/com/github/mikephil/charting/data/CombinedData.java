package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CombinedData (not served): bar and line series drawn together,
 * bars first. getDataSets lists the bar sets, then the line sets.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;

    public void setData(BarData data) {
        mBarData = data;
        collect();
    }

    public void setData(LineData data) {
        mLineData = data;
        collect();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    private void collect() {
        mDataSets.clear();
        if (mBarData != null)
            mDataSets.addAll(mBarData.getDataSets());
        if (mLineData != null)
            mDataSets.addAll(mLineData.getDataSets());
    }
}
