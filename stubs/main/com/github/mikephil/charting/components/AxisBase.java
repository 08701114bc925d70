// Stand-in for the chart library: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    private int mAxisLineColor;
    private int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected float mSpaceMin;
    protected float mSpaceMax;
    public float mAxisMinimum;

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    /**
     * A null f stays null here, while the library substitutes a default formatter.
     */
    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public float getSpaceMax() {
        return mSpaceMax;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    /**
     * Only stores the value; the library also marks the minimum as custom.
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }
}
