package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (not served): the bar series of a chart.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
