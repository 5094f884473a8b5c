package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (not served): keeps the chart's zoom matrix. Only
 * its horizontal scale is used, and never below 1 (the whole data across the view).
 */
public class ViewPortHandler {
    private final Matrix mMatrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrix.set(newMatrix);
        if (invalidate)
            chart.invalidate();
        return mMatrix;
    }

    public float getScaleX() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return Math.max(1f, values[Matrix.MSCALE_X]);
    }
}
