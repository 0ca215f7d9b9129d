/*
 * Lists the imperial and metric unit choices, each with a stored rawName and a title resource, and
 * supplies unit labels and numeric conversions for each. createFromName restores a constant from
 * its rawName.
 */
package me.dravezo.core.presentation.global.locale

import androidx.annotation.StringRes
import kotlin.math.roundToInt

import me.dravezo.core.R

enum class UnitsFormat(val rawName: String, @StringRes val uiTitleRes: Int) {
    IMPERIAL("imperial", R.string.core_locale_units_format_imperial),
    METRIC("metric", R.string.core_locale_units_format_metric);

    fun getShortMiOrKmName(): String = when (this) {
        IMPERIAL -> "mi"
        METRIC -> "km"
    }

    fun getFullMiOrKmName(): String = when (this) {
        IMPERIAL -> "miles"
        METRIC -> "kilometres"
    }

    fun getRoomSizeUnitName(): String = when (this) {
        IMPERIAL -> "ft²"
        METRIC -> "m²"
    }

    /**
     * Scales an integer meter count: 1000 gives 0.6213711 for IMPERIAL and 1.0 for METRIC.
     */
    fun formatToMiOrKm(meters: Int): Float = when (this) {
        IMPERIAL -> meters * 0.0006213711f
        METRIC -> meters / 1000f
    }

    /**
     * IMPERIAL scales and rounds to the nearest integer, so 10 gives 107.639 and then 108. METRIC
     * returns the input unchanged.
     */
    fun formatRoomSize(meters: Int): Int = when (this) {
        IMPERIAL -> (meters * 10.7639f).roundToInt()
        METRIC -> meters
    }

    companion object {
        /**
         * Returns null when no constant's rawName equals the input exactly.
         */
        fun createFromName(rawName: String): UnitsFormat? {
            return values().firstOrNull { it.rawName == rawName }
        }
    }
}
