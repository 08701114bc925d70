/*
 * Turns a chart axis value into a label by using it as an index into a list of strings.
 */
package app.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListAxisFormatter extends ValueFormatter {
    /**
     * Stored as given, not copied, so later changes to the caller's list show up in the labels.
     */
    public final List<String> items;

    public ListAxisFormatter(List<String> xLabelList) {
        Intrinsics.checkNotNullParameter(xLabelList, "xLabelList");
        this.items = xLabelList;
    }

    @Override
    public String getAxisLabel(float f, AxisBase axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        // The cast truncates toward zero: 2.7 gives index 2 and -0.5 gives index 0, so values just
        // below zero still label the first item.
        int index = (int) f;
        if (index > -1 && index < this.items.size()) {
            return this.items.get(index);
        }
        // -1.0 and below, or any index at or past the list size, get an empty label.
        return "";
    }
}
