/*
 * Fills a CombinedChart with one bar set and an optional line set. x is the list index, and a
 * formatter maps each index back to a text label. The i-th bar and the i-th line point each carry
 * the i-th element of data, when there is one, for later lookup. Axis bounds are derived from the
 * label count, and both y axes start at zero.
 */
package com.app.utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合图（柱状 + 折线）的数据装配：x 轴按下标显示 xAxisValues 中的文字，
 * 第 i 根柱子和折线的第 i 个点带着 data 的第 i 个元素（Entry.getData）
 */
public class CombinedChartManager {

    private CombinedChart mCombinedChart;

    public CombinedChartManager(CombinedChart combinedChart) {
        mCombinedChart = combinedChart;
    }

    /**
     * lineChartY 为 null 时只画柱状图；data 可为 null
     */
    public void showCombinedChart(final List<String> xAxisValues, List<Float> barChartY, List<Float> lineChartY,
                                  String barName, String lineName, int barColor, int lineColor, List<?> data) {
        XAxis xAxis = mCombinedChart.getXAxis();
        // xAxisValues must not be null; its size alone sets the label count and the x range,
        // independent of the y lists.
        xAxis.setLabelCount(xAxisValues.size());
        // Running from -0.5 to size-0.5 centres each bar on its integer x, with half a slot of
        // padding at each end. Three labels give the range -0.5 to 2.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xAxisValues.size() - 0.5f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounding maps an x value to the nearest index. Values outside the label list get
                // an empty label instead of an IndexOutOfBoundsException.
                int index = Math.round(value);
                return index >= 0 && index < xAxisValues.size() ? xAxisValues.get(index) : "";
            }
        });
        // Both y axes start at zero, so bars and lines share the same base.
        mCombinedChart.getAxisLeft().setAxisMinimum(0f);
        mCombinedChart.getAxisRight().setAxisMinimum(0f);

        CombinedData combinedData = new CombinedData();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < barChartY.size(); i++) {
            // itemOf returns null when data is null or shorter than barChartY.
            barEntries.add(new BarEntry(i, barChartY.get(i), itemOf(data, i)));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, barName);
        barDataSet.setColor(barColor);
        combinedData.setData(new BarData(barDataSet));
        // With no line values, the combined data holds only the bar set.
        if (lineChartY != null) {
            List<Entry> lineEntries = new ArrayList<>();
            for (int i = 0; i < lineChartY.size(); i++) {
                lineEntries.add(new Entry(i, lineChartY.get(i), itemOf(data, i)));
            }
            LineDataSet lineDataSet = new LineDataSet(lineEntries, lineName);
            lineDataSet.setColor(lineColor);
            combinedData.setData(new LineData(lineDataSet));
        }
        mCombinedChart.setData(combinedData);
    }

    private Object itemOf(List<?> data, int index) {
        return data != null && index < data.size() ? data.get(index) : null;
    }
}
