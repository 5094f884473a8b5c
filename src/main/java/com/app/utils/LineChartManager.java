/*
 * Shows a single line in a LineChart and sets axis ranges.
 */
package com.app.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图的数据装配：一条线，第 i 个点为 (xAxisValues[i], yAxisValues[i])；坐标轴范围和刻度数另设
 */
public class LineChartManager {

    /**
     * The same chart is used for both the data and the axis settings.
     */
    private LineChart mLineChart;

    public LineChartManager(LineChart lineChart) {
        mLineChart = lineChart;
    }

    public void showLineChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        // Points are paired by index, so the shorter of the two lists sets the point count.
        for (int i = 0; i < xAxisValues.size() && i < yAxisValues.size(); i++) {
            // x comes from the list values themselves, not from the index.
            entries.add(new Entry(xAxisValues.get(i), yAxisValues.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        mLineChart.setData(new LineData(dataSet));
    }

    public void setYAxis(float max, float min, int labelCount) {
        setAxis(mLineChart.getAxisLeft(), max, min, labelCount);
    }

    public void setXAxis(float max, float min, int labelCount) {
        setAxis(mLineChart.getXAxis(), max, min, labelCount);
    }

    private void setAxis(AxisBase axis, float max, float min, int labelCount) {
        axis.setAxisMaximum(max);
        axis.setAxisMinimum(min);
        // Passing false lets the library choose label positions instead of forcing exactly
        // labelCount evenly spaced labels.
        axis.setLabelCount(labelCount, false);
        // Each axis change redraws the chart. showLineChart sets the data without calling
        // invalidate itself.
        mLineChart.invalidate();
    }
}
