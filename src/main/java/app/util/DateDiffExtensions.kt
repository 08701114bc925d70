package app.util

import java.util.Date

/** The differences of DateDiffKt, called on the first date. */
fun Date.daysBetween(other: Date) = DateDiffKt.daysBetween(this, other)

fun Date.monthsBetween(other: Date) = DateDiffKt.monthsBetween(this, other)
