// Stand-in for the chart library: keeps what it is given, draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();

    int getValueTextColor();

    void setValueTextColor(int color);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
