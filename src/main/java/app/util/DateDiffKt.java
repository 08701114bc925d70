package app.util;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateDiffKt {
    /**
     * Null dates throw before any calendar work. The sign follows date order, and the time of day
     * is ignored. For example, the 15th minus the 10th of the same month gives 5.
     */
    public static final int daysBetween(Date date1, Date date2) {
        Intrinsics.checkNotNullParameter(date1, "date1");
        Intrinsics.checkNotNullParameter(date2, "date2");
        Calendar c1 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(c1, "c1");
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(c2, "c2");
        c2.setTime(date2);
        // Difference of the dates encoded as year * 10000 + month * 100 + day
        return (c1.get(1) * 10000) + (c1.get(2) * 100) + c1.get(5) - ((c2.get(1) * 10000) + (c2.get(2) * 100) + c2.get(5));
    }

    /**
     * Both dates are read in the default time zone. MONTH is zero-based, but the offset cancels
     * out in the subtraction. In one year, May minus February gives 3.
     */
    public static final int monthsBetween(Date date1, Date date2) {
        Intrinsics.checkNotNullParameter(date1, "date1");
        Intrinsics.checkNotNullParameter(date2, "date2");
        Calendar c1 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(c1, "c1");
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(c2, "c2");
        c2.setTime(date2);
        // Difference of the dates encoded as year * 100 + month
        return (c1.get(1) * 100) + c1.get(2) - ((c2.get(1) * 100) + c2.get(2));
    }
}
