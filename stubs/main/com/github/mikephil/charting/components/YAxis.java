// Stand-in for the chart library: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

/**
 * Holds no AxisDependency, unlike the library's YAxis, which keeps LEFT or RIGHT.
 */
public class YAxis extends AxisBase {
    private boolean mDrawTopYLabelEntry = true;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }
}
