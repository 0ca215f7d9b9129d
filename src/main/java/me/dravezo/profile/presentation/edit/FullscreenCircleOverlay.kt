/*
 * Draws the crop overlay's cutout as a circle centred on the whole view, with a diameter equal to
 * the shorter side of the crop frame, and draws no border.
 */
package me.dravezo.profile.presentation.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.takusemba.cropme.CropOverlay

import kotlin.math.min

class FullscreenCircleOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, cropOverlayAttrs: AttributeSet? = attrs,
) : CropOverlay(context, attrs, defStyleAttr, cropOverlayAttrs) {

    override fun drawCrop(canvas: Canvas, paint: Paint) {
        frame?.let {
            // Nothing is drawn while frame is null.
            canvas.drawCircle(
                measuredWidth / 2f, measuredHeight / 2f,
                min(it.width(), it.height()) / 2f, paint
            )
        }
    }

    override fun drawBorder(canvas: Canvas, paint: Paint) = Unit
}
