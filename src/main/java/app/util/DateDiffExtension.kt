package app.util

import java.util.Date

/** DateDiffKt.daysBetween(this, other). */
fun Date.daysBetween(other: Date) = DateDiffKt.daysBetween(this, other)

/** DateDiffKt.monthsBetween(this, other). */
fun Date.monthsBetween(other: Date) = DateDiffKt.monthsBetween(this, other)
