package jp.co.welvevik.shinsei_bank.util.extension

import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/** The date this text gives in [format], or null when it does not parse. */
fun String.toDate(format: String): Date? =
    try { SimpleDateFormat(format).parse(this) } catch (e: ParseException) { null }

/** SHA-256 of the UTF-8 bytes, as lower-case hex. */
fun String.sha256(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString("") { "%02x".format(it) }
