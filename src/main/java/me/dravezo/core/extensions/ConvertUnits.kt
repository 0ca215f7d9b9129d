package me.dravezo.core.extensions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private val milesFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
    // Comma as the decimal mark. Grouping uses a space that is stripped after formatting.
    decimalSeparator = ','
    groupingSeparator = ' '
}

/**
 * Formats the value as miles with one fractional digit and no grouping separators.
 *
 * @return Miles value formatted like: "#,###.0"
 */
fun Float.formatMiles(): String = DecimalFormat("#,###.0", milesFormatSymbols).run {
    // Keeps a leading zero: 0.5f gives "0,5", not ",5".
    minimumIntegerDigits = 1
    // Example: 1234.56f gives "1 234,6", then "1234,6" once the space is removed.
    format(this@formatMiles)
}.replace(" ", "")
