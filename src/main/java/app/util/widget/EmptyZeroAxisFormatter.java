/*
 * Labels a chart axis with "0" at zero and with nothing elsewhere.
 */
package app.util.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyZeroAxisFormatter extends ValueFormatter {
    public EmptyZeroAxisFormatter() {
    }

    @Override
    public String getAxisLabel(float f, AxisBase axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        // Exact comparison: 0.0001 gets an empty label, and -0.0 counts as zero.
        return f == 0.0f ? "0" : "";
    }
}
