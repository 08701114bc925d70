package jp.co.welvevik.shinsei_bank.util.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** This date written in [format], or null when the format is not valid. */
fun Date.formatDate(format: String): String? =
    try { SimpleDateFormat(format).format(this) } catch (e: IllegalArgumentException) { null }

/** Moves this calendar by [months] months (back when negative). */
fun Calendar.addMonths(months: Int) = add(Calendar.MONTH, months)
