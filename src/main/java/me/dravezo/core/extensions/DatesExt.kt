/*
 * Turns server date strings into Date objects read as UTC and formats Date objects as
 * fixed-pattern text for display, API requests, analytics and deep links. Day comparisons go
 * through getMidnight, which works in the device's default time zone. No state is shared between
 * calls, since each call builds its own SimpleDateFormat.
 */
package me.dravezo.core.extensions

import android.widget.TextView
import me.dravezo.core.presentation.global.locale.TimeFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The unit constants build on each other, so DAY_MILLIS = 24 * 60 * 60 * 1000 = 86,400,000.
 */
private const val SECOND_MILLIS = 1000L

private const val MINUTE_MILLIS = 60 * SECOND_MILLIS

private const val HOUR_MILLIS = 60 * MINUTE_MILLIS

private const val DAY_MILLIS = 24 * HOUR_MILLIS

private const val WEEK_MILLIS = 7 * DAY_MILLIS

private const val MONTH_MILLIS = 30 * DAY_MILLIS

private const val YEAR_MILLIS = 360 * DAY_MILLIS

/**
 * A null or empty string gives the current time instead of failing. Otherwise the XXX offset in
 * the text, such as Z or +02:00, fixes the instant. Text that does not match the pattern throws
 * ParseException.
 */
fun String?.dtoToDate(): Date = if (isNullOrEmpty()) Date() else SimpleDateFormat(
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    Locale.getDefault()
).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.parse(this!!)!!

/**
 * A date-only string becomes midnight UTC, so in zones west of UTC it falls on the previous local
 * day.
 */
fun String?.cartDtoToDate(): Date = if (isNullOrEmpty()) Date() else SimpleDateFormat(
    "yyyy-MM-dd",
    Locale.getDefault()
).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.parse(this!!)!!

/**
 * The receiver cannot be null. An empty string gives the current time, and malformed text throws
 * the declared ParseException.
 */
@Throws(ParseException::class)
fun String.toDate(): Date = if (isEmpty()) Date() else SimpleDateFormat(
    "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()
).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.parse(this)!!

/**
 * This adds a fixed 24 hours rather than a calendar day, so across a daylight-saving change the
 * local time of day moves by an hour.
 */
fun Date.getTomorrow() = Date(time + DAY_MILLIS)

fun Date.getDayAfterTomorrow() = Date(time + DAY_MILLIS + DAY_MILLIS)

/**
 * Compares calendar days in the default time zone, so the time of day is ignored.
 */
fun Date.isBeforeOrSameDay(date: Date) = getMidnight() <= date.getMidnight()

/**
 * This is strict, so two dates on the same calendar day return false.
 */
fun Date.isBeforeDay(date: Date) = getMidnight().before(date.getMidnight())

/**
 * Locale.ENGLISH keeps the month abbreviations in English whatever the device language is.
 */
fun TextView.setOnlyDate(date: Date) {
    text = SimpleDateFormat("MMM dd", Locale.ENGLISH).format(date)
}
fun TextView.setOnlyDateWithYear(date: Date) {
    text = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date)
}

fun Date.getOnlyDate() = SimpleDateFormat("MMM dd", Locale.ENGLISH).format(this)

fun Date.toCalendar() = Calendar.getInstance().apply { time = this@toCalendar }

fun Date.formatForAnalytics() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)

fun Date.formatForApiRequests() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)

fun Date.formatForRateApiRequests() =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH).format(this)

fun Date.formatForDeeplink() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)

fun Date.formatForCartDescription(timeFormat: TimeFormat): String {
    // In 12-hour mode the "a" marker is appended straight after the minutes, so the text reads
    // like "03:15PM".
    val timeFormatLine = if (timeFormat == TimeFormat.HOURS12) "hh:mma" else "HH:mm"
    return SimpleDateFormat("dd MMM, yyyy, $timeFormatLine", Locale.ENGLISH).format(this)
}

fun Date.formatAsMonth() = SimpleDateFormat("MMMM", Locale.ENGLISH).format(this)

/**
 * Unlike dtoToDate there is no empty check here, so an empty or malformed string throws
 * ParseException.
 */
fun String.deeplinkToDate(): Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.parse(this)!!

/**
 * The trailing space in the pattern is part of the returned text.
 */
fun Date.formatCheckInDate(): CharSequence = SimpleDateFormat("EEE, MMM dd ", Locale.ENGLISH).format(this)
fun Date.formatCartCheckInDate(): CharSequence = SimpleDateFormat("dd MMM", Locale.ENGLISH).format(this)

fun Date.formatMonthDayYear(): CharSequence = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(this)

fun Date.formatMonthDate():String = SimpleDateFormat("MMM dd", Locale.US).format(this)

/**
 * Rounds to whole days, so a 23- or 25-hour day between two midnights still counts as one.
 */
fun Long.getAsDays(): Int = Math.round(toDouble() / DAY_MILLIS).toInt()

/**
 * month is 1-based while Calendar months are 0-based, so month 3 used as an index means April.
 * The limit is midnight on the 1st of the month after the expiry month.
 */
fun Date.isCardExpired(month: Int, year: Int) = Calendar.getInstance().apply {
    set(year, month, 1, 0, 0, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis <= time

/**
 * The hours are cleared in the default time zone, so the same instant can land on different
 * midnights on devices in different zones.
 */
fun Date.getMidnight(): Date = Calendar.getInstance().apply {
    time = this@getMidnight
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
