/*
 * ReplacementSpan whose getSize and draw both measure the text with the same paint and add padding
 * on each side, so the width reserved in the line matches the drawn pill.
 */
package me.dravezo.core.presentation.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import me.dravezo.core.R
import me.dravezo.core.extensions.dpToPixel

/**
 * Draws the spanned text in white on a mint pill with rounded corners.
 */
class RoundedBackgroundSpan(context: Context) : ReplacementSpan() {

    private val backgroundColor = ContextCompat.getColor(context, R.color.mint)
    private val textColor = ContextCompat.getColor(context, R.color.white)
    private val radius = context.dpToPixel(4)
    private val padding = context.dpToPixel(6)

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The pill fills the line from top to bottom; with a padding of 18 px, a word measuring 40
        // px gets a pill 40 + 2 × 18 = 76 px wide.
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + 2 * padding, bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        // The text starts one padding in from the pill's left edge and sits on the line's baseline
        // y.
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
    }
}
