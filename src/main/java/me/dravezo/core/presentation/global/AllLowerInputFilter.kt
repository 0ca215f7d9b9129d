package me.dravezo.core.presentation.global

import android.text.InputFilter
import android.text.Spanned

/**
 * Turns typed text into lower case.
 *
 * usage:
 *
 * input?.filters = arrayOf(AllLowerInputFilter())
 */
class AllLowerInputFilter : InputFilter {
    /**
     * Returning null keeps the input unchanged; otherwise the lower-cased insertion replaces it.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val inserted = source.subSequence(start, end).toString()
        val lower = inserted.lowercase()
        return if (lower == inserted) null else lower
    }
}
