package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData (not served): the data sets a chart draws.
 */
public class ChartData<D extends DataSet<? extends Entry>> {
    protected final List<D> mDataSets;

    @SafeVarargs
    public ChartData(D... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<D> getDataSets() {
        return mDataSets;
    }
}
