package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served): a vertical axis, its labels drawn at the left
 * or right edge of the chart.
 */
public class YAxis extends AxisBase {
}
