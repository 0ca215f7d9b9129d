/*
 * Lists the 12-hour and 24-hour clock choices, each with a stored rawName and a display title
 * resource, and formats dates in the chosen style. createFromName maps a stored rawName back to
 * its constant.
 */
package me.dravezo.core.presentation.global.locale

import androidx.annotation.StringRes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.dravezo.core.R

enum class TimeFormat(val rawName: String, @StringRes val uiTitleRes: Int) {
    HOURS12("12hours", R.string.core_locale_time_format_12),
    HOURS24("24hours", R.string.core_locale_time_format_24);

    /**
     * Creates a new English-locale formatter on every call, using the default time zone. For
     * 14:05, HOURS12 gives "2 PM" and HOURS24 gives "14:05".
     */
    fun formatHours(date: Date): String {
        val format = when (this) {
            HOURS12 -> SimpleDateFormat("h a", Locale.ENGLISH)
            HOURS24 -> SimpleDateFormat("HH:mm", Locale.ENGLISH)
        }
        return format.format(date)
    }

    /**
     * Like formatHours but keeps the minutes for HOURS12, so 14:05 gives "2:05 PM".
     */
    fun formatTime(date: Date): String {
        val format = when (this) {
            HOURS12 -> SimpleDateFormat("h:mm a", Locale.ENGLISH)
            HOURS24 -> SimpleDateFormat("HH:mm", Locale.ENGLISH)
        }
        return format.format(date)
    }

    companion object {
        /**
         * Exact, case-sensitive match, and an unknown name returns null.
         */
        fun createFromName(rawName: String): TimeFormat? {
            return values().firstOrNull { it.rawName == rawName }
        }
    }
}
