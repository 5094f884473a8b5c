package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (not served): one point of a data set, x and y, with an
 * optional object of the caller's.
 */
public class Entry {
    private final float mX;
    private final float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
