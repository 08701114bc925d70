// Stand-in for the chart library: keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    protected boolean mDrawHole = true;
    protected float mHoleRadius = 50f;
    protected int mHoleColor;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * Only kept here; the library passes the colour to its renderer's hole paint.
     */
    public void setHoleColor(int color) {
        mHoleColor = color;
    }
}
