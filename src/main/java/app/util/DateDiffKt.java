/*
 * Counts whole calendar days and calendar months between two dates as date1 minus date2, so the
 * result is negative when date1 is earlier. Both methods use the device's default time zone
 * through Calendar.getInstance. Both throw on a null argument through the Kotlin checks.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateDiffKt {
    /**
     * Two instants only hours apart can still differ by a day: 00:30 and 23:30 of the previous
     * local day give 1.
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
        // Difference of the calendar days in the default time zone
        return (int) (localDay(c1) - localDay(c2));
    }

    private static long localDay(Calendar c) {
        // Shifts UTC millis to local wall-clock millis, using the zone and daylight offsets in
        // force at the calendar's time, so dividing by the day length counts local days.
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        long day = local / 86400000L;
        // Java division truncates toward zero, so local times before the epoch need one
        // subtracted: local = -1 gives day 0 with remainder -1, corrected to -1.
        return (local % 86400000L < 0) ? day - 1 : day;
    }

    /**
     * Calendar fields 1 and 2 are YEAR and the zero-based MONTH, and the day is ignored: date1 =
     * 31 Jan 2024 and date2 = 1 Dec 2023 give (2024*12+0) - (2023*12+11) = 1, as 1 Jan 2024
     * against 31 Dec 2023 would.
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
        // Difference of the dates encoded as year * 12 + month
        return (c1.get(1) * 12) + c1.get(2) - ((c2.get(1) * 12) + c2.get(2));
    }
}
