/*
 * Rejects any inserted text that contains an emoji-like character or sequence, judged by Unicode
 * character types.
 */
package me.dravezo.core.presentation.global

import android.text.InputFilter
import android.text.Spanned

/**
 * prevent edit text from entering emoji
 *
 * usage:
 *
 * input?.filters = arrayOf(DisableEmojiInputFilter())
 */
class DisableEmojiInputFilter : InputFilter {
    /**
     * Returning "" drops the whole inserted source, and returning null accepts it unchanged, per
     * the InputFilter contract. Only the new text from start to end is scanned; dest is not read.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

        // A single match anywhere in the range rejects all of it. Pasting "ok" plus a surrogate
        // pair, for example, inserts nothing.
        for (i in start until end) {
            val type = Character.getType(source[i])
            when (type) {
                // A mark is only seen when it arrives in the same edit as the character before it,
                // because the i + 1 < end check stops at the end of the inserted range.
                Character.LOWERCASE_LETTER.toInt() -> if (i + 1 < end) {
                    if (Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()) {
                        return ""
                    }
                }

                // digit followed by a non-spacing and an enclosing mark (keycap sequence)
                Character.DECIMAL_DIGIT_NUMBER.toInt() -> if (i + 1 < end && i + 2 < end) {
                    if (Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()
                        && Character.getType(source[i + 2]) == Character.ENCLOSING_MARK.toInt()
                    ) {
                        return ""
                    }
                }

                // These types are rejected on their own, with no following mark needed.
                Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt(), 42 -> return ""

                Character.OTHER_PUNCTUATION.toInt() -> if (i + 1 < end) {
                    if (Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()) {
                        return ""
                    }
                }

                Character.MATH_SYMBOL.toInt() -> if (i + 1 < end) {
                    if (Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()) {
                        return ""
                    }
                }
            }
        }
        // Nothing matched, so the input is kept as typed.
        return null
    }
}
