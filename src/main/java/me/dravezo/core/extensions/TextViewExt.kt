/*
 * Extension functions that fill Android text views with formatted content: compound drawables, an
 * inline icon, truncated strings, story counts shortened with K/M/B, highlighted titles, room and
 * guest summaries, prices, plus showing the keyboard for an EditText. The functions share no
 * state. Most build a String or a span-carrying builder and assign it to text in one step,
 * replacing what was there; appendStoriesCount adds to the existing text instead. Prices are the
 * currency symbol or a fixed "$" followed by the digits from formatToRegularPrice or
 * formatToDecimalPrice.
 */
package me.dravezo.core.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import java.math.RoundingMode
import java.text.DecimalFormat

import me.dravezo.core.R
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan

fun TextView.setSpannedDrawableStart(textResId: Int, drawableResId: Int) {
    // The two leading spaces are needed: the first character is covered by the icon span, and the
    // second leaves a gap before the text.
    val text = SpannableString("  " + this.context.getString(textResId))
    // ALIGN_BASELINE sits the icon's bottom on the text baseline; EXCLUSIVE_EXCLUSIVE keeps the
    // span from growing over text inserted at its edges.
    text.setSpan(ImageSpan(this.context, drawableResId, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}

fun TextView.setDrawableColor(color: Int) {
    // Empty slots are null and are skipped; SRC_IN keeps each drawable's shape from its alpha but
    // paints it entirely in the given color.
    for (drawable in compoundDrawables) {
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun TextView.setEllipsizedText(string: String, short: Boolean = true) {
    // For example, a 25-character string with short = true becomes its first 20 characters plus
    // "...", 23 in all; a string of exactly 20 characters is left unchanged.
    val maxLength = if (short) 20 else 35
    text = if (string.length > maxLength) "${string.substring(0, maxLength)}..." else string
}

fun TextView.setDrawableTop(resId: Int) {
    // A zero resource id means no drawable, so this and the setters below replace all four slots
    // and clear the ones not passed; start and end follow the layout direction.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0)
}

fun TextView.setDrawableStart(resId: Int) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}

fun TextView.setDrawableEnd(resId: Int) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
}

fun TextView.setDrawableStart(drawable: Drawable) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}
fun TextView.setDrawableEnd(drawable: Drawable) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.removeDrawables() {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

fun TextView.setStoriesCount(count: Int) {
    val k = 1000
    val m = 1000000
    val b = 1000000000

    // Picks the largest of 1000, one million and one billion that count reaches, or 1 below 1000;
    // for example, 1250 gives 1000.
    val poweredCounter = if (count >= b) b else if(count >= m) m else if(count >= k) k else 1
    val decimalFormat = DecimalFormat("#.#")
    // CEILING rounds up to one decimal: 1250 gives 1.25, shown as "1.3", and 999999 gives 999.999,
    // shown as "1000" with the K suffix; "#.#" drops a zero decimal, so 2000 shows as "2".
    decimalFormat.roundingMode = RoundingMode.CEILING
    val divided = decimalFormat.format(count / poweredCounter.toDouble())

    // Counts of 1000 or more share one string filled with the suffixed number; smaller counts,
    // zero and negatives included, use the plural resource, where count picks the quantity form
    // and is also the format argument.
    val storiesCount = when {
        count >= b -> this.context.getString(R.string.stories_count_many, "${divided}B")
        count >= m -> this.context.getString(R.string.stories_count_many, "${divided}M")
        count >= k -> this.context.getString(R.string.stories_count_many, "${divided}K")
        else -> context.resources.getQuantityString(R.plurals.stories_count, count, count)
    }
    text = storiesCount
}

/**
 * Same computation as setStoriesCount, but the result is appended to the current text.
 */
fun TextView.appendStoriesCount(count: Int) {
    val k = 1000
    val m = 1000000
    val b = 1000000000

    val poweredCounter = if (count >= b) b else if(count >= m) m else if(count >= k) k else 1
    val decimalFormat = DecimalFormat("#.#")
    decimalFormat.roundingMode = RoundingMode.CEILING
    val divided = decimalFormat.format(count / poweredCounter.toDouble())

    val storiesCount = when {
        count >= b -> this.context.getString(R.string.stories_count_many, "${divided}B")
        count >= m -> this.context.getString(R.string.stories_count_many, "${divided}M")
        count >= k -> this.context.getString(R.string.stories_count_many, "${divided}K")
        else -> context.resources.getQuantityString(R.plurals.stories_count, count, count)
    }
    append(storiesCount)
}

fun TextView.setStoriesCountWithTags(count: Int) {
    val k = 1000
    val m = 1000000
    val b = 1000000000

    // Same shortening as setStoriesCount, using the story-with-tags string and plural resources.
    val poweredCounter = if (count >= b) b else if(count >= m) m else if(count >= k) k else 1
    val decimalFormat = DecimalFormat("#.#")
    decimalFormat.roundingMode = RoundingMode.CEILING
    val divided = decimalFormat.format(count / poweredCounter.toDouble())

    val storiesCount = when {
        count >= b -> this.context.getString(R.string.stories_with_tags_count_many, "${divided}B")
        count >= m -> this.context.getString(R.string.stories_with_tags_count_many, "${divided}M")
        count >= k -> this.context.getString(R.string.stories_with_tags_count_many, "${divided}K")
        else -> context.resources.getQuantityString(R.plurals.stories_with_tags_count, count, count)
    }
    text = storiesCount
}

// Words starting with "**" are highlighted up to the closing "**"; on any failure the markers are just stripped.
fun TextView.setHighlightedTitle(title: String) {
    if (title.contains("**")) {
        try {
            // Splitting on single spaces means markers only work inside one word: "**two words**"
            // gives "two" uncolored followed by "words**" unchanged.
            val splitted = title.split(" ")
            val spannableStringBuilder = SpannableStringBuilder()
            splitted.forEach {
                // A space goes before each word except the first, rebuilding the original spacing.
                if (spannableStringBuilder.isNotEmpty()) {
                    spannableStringBuilder.append(" ")
                }
                // A bare "**" word matches both tests, and substring(2, 0) then throws, so the
                // catch below applies.
                if (it.startsWith("**") && it.endsWith("**")) {
                    val start = 2
                    // For example, "**Paris**" has length 9, so substring(2, 7) gives "Paris" in
                    // orange.
                    val end = it.length - 2
                    spannableStringBuilder.append(
                        it.substring(start, end),
                        ForegroundColorSpan(context.getColor(R.color.orange)),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (it.startsWith("**") && !it.endsWith("**")) {
                    // Scans from index 2 for a closing "**": in "**Paris**," the scan stops at 7,
                    // "Paris" is colored and "," is appended plain.
                    var next = 2
                       while (next < it.length) {
                           // The next != it.length - 1 check keeps it[next + 1] from reading past
                           // the end of the word.
                           if (it[next] == '*' && next != it.length - 1 && it[next + 1] == '*') {
                               spannableStringBuilder.append(
                                   it.substring(2, next),
                                   ForegroundColorSpan(context.getColor(R.color.orange)),
                                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                               )
                               spannableStringBuilder.append(it.substring(next + 2, it.length))
                               break
                           } else {
                               next++
                           }
                       }
                       // No closing marker was found, so only the opening "**" is dropped and the
                       // rest is appended uncolored.
                       if (next >= it.length) {
                           spannableStringBuilder.append(it.substring(2))
                       }
                } else {
                    spannableStringBuilder.append(it)
                }
            }
            text = spannableStringBuilder
        } catch (e: Exception) {
            text = title.replace("**", "")
        }
    } else {
        text = title
    }
}

fun TextView.setRoomsGuestsCountText(rooms: Int, adults: Int, children: Int) {
    val sb = StringBuilder()
    // Rooms and adults are always shown; the quantity picks each plural form and is also passed as
    // its format argument.
    sb.append("${context.resources.getQuantityString(R.plurals.room_plurals, rooms, rooms)}, ")
    sb.append("${context.resources.getQuantityString(R.plurals.adult_plurals, adults, adults)}")

    // Children are left out when there are none.
    if (children > 0) {
        sb.append(", ")
        sb.append(
            "${
                context.resources.getQuantityString(
                    R.plurals.children_plurals,
                    children,
                    children
                )
            }"
        )
    }
    text = sb.toString()
}

fun TextView.setPrice(price: Double, currency: Currency) {
    text = currency.symbol + price.formatToRegularPrice()
}

fun TextView.setPrice(price: Int, currency: Currency) {
    text = currency.symbol + price.formatToRegularPrice()
}

/**
 * Always uses "$", whatever the user's currency.
 */
fun TextView.setDollars(price: Int) {
    text = "$" + price.formatToRegularPrice()
}

fun TextView.setPlusDollars(price: Int) {
    text = "+$" + price.formatToRegularPrice()
}

fun TextView.setDollars(price: Double) {
    text = "$" + price.formatToRegularPrice()
}

fun TextView.setPlusDollars(price: Double) {
    text = "+$" + price.formatToRegularPrice()
}

fun TextView.setPriceCoins(priceCoins: Double, currency: Currency) {
    text = currency.symbol + priceCoins.formatToDecimalPrice()
}

fun TextView.setPricePerNight(priceNight: Double, currency: Currency) {
    val string = SpannableStringBuilder()
    // Only the symbol and amount get the medium font; the per-night suffix appended next keeps the
    // view's own font.
    string.append(
        currency.symbol + priceNight.formatToRegularPrice(),
        CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.roboto_medium)),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    string.append(context.getString(R.string.core_hotel_night))
    text = string
}

/**
 * If the input method service is unavailable, the safe call does nothing; flag 0 passes no extra
 * options.
 */
fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(this, 0)
}
