package me.dravezo.core.presentation.widget.text

import android.graphics.Typeface
import android.text.TextPaint

/**
 * CustomTypefaceSpan that also sets the text colour (a colour int, not a resource id).
 */
class CustomTypefaceWithColorSpan(typeface: Typeface?, private val color: Int) : CustomTypefaceSpan(typeface) {

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.color = color
    }
}
