// Stand-in for the chart library: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Border width and color are only stored here; nothing reads them.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarBorderWidth;
    private int mBarBorderColor = Color.BLACK;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    public void setBarBorderColor(int color) {
        mBarBorderColor = color;
    }
}
