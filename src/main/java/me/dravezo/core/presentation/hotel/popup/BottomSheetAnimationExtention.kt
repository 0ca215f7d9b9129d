/*
 * Slides a view upward from one full height below its place to a fifth of its height below,
 * overshooting slightly, over 500 ms after a 200 ms delay. Both fill flags hold the start offset
 * during the delay and the end offset afterward. For a 300 px panel, that means starting 300 px
 * down and resting 60 px down.
 */
package me.dravezo.core.presentation.hotel.popup

import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation

fun View.showBottomPanelAnimation() {
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.2f
        )

    animation.duration = 500
    animation.startOffset = 200
    animation.interpolator = OvershootInterpolator()

    animation.fillAfter = true
    animation.fillBefore = true

    startAnimation(animation)
}
