/*
 * Formats numbers as price strings with comma grouping and a period decimal point, and computes
 * percentages. The Int overloads convert to Double and delegate to the Double formatters. These
 * formatters share one symbols object, so the separators stay the same whatever the device locale
 * is.
 */
package me.dravezo.core.extensions

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

val formatSymbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
    decimalSeparator = '.'
    groupingSeparator = ','
}

// #,###.00
fun Double.formatToDecimalPrice(): String {
    // For example, 1234.5 becomes "1,234.50". Setting minimumIntegerDigits to 1 makes 0.5 print as
    // "0.50" instead of ".50".
    val format = DecimalFormat("#,###.00", formatSymbols).apply {
        // HALF_UP rounds ties away from zero, so 0.125 becomes "0.13".
        roundingMode = RoundingMode.HALF_UP
        minimumIntegerDigits = 1
    }
    return format.format(this)
}

// #,###
fun Double.formatToRegularPrice(): String {
    // Keeps no fraction digits, so 1234.5 rounds to "1,235" and 0.4 prints as "0".
    val format = DecimalFormat("#,###", formatSymbols).apply {
        roundingMode = RoundingMode.HALF_UP
        minimumIntegerDigits = 1
    }
    return format.format(this)
}

fun Int.formatToDecimalPrice() : String {
    return this.toDouble().formatToDecimalPrice()
}

fun Int.formatToRegularPrice() : String {
    return this.toDouble().formatToRegularPrice()
}

fun Int.getPercentValue(amount: Int): Int {
    // Multiply first so integer division does not drop the remainder of this / 100
    return (this.toLong() * amount / 100).toInt()
}

/**
 * The fraction is kept, so 250.0 with an amount of 10 gives 25.0.
 */
fun Double.getPercentValue(amount: Int): Double {
    return (this / 100) * amount
}
