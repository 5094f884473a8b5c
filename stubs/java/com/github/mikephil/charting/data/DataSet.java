/*
 * Holds one series as given; a null list is kept and later throws, where MPAndroidChart
 * substitutes an empty list.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet (not served): the entries of one series, its label and
 * its colour.
 */
public abstract class DataSet<E extends Entry> {
    private final List<E> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);

    public DataSet(List<E> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<E> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public E getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
