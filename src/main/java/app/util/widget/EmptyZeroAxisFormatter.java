package app.util.widget;

import kotlin.jvm.internal.Intrinsics;

/**
 * Labels only an exact 0.0 value; every other tick stays blank.
 */
public final class EmptyZeroAxisFormatter extends l.b.a.a.f.d {
    public EmptyZeroAxisFormatter() {
    }

    @Override
    public String a(float f, l.b.a.a.d.a axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        return f == 0.0f ? "0" : "";
    }
}
