/*
 * Slides a cost panel in and out and flips its arrow to match. openCheque rotates the arrow, tints
 * the background with the shadow colour, shows the layout and slides the content up into place.
 * closeCheque rotates the arrow back, hides the keyboard through the passed callback and slides
 * the content down. Only when that slide ends does it clear the tint and make the layout
 * invisible. The class keeps no view state, so callers must pass the same six views to both
 * methods.
 */
package me.dravezo.core.presentation.global

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import me.dravezo.core.R
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.rotate180Left
import me.dravezo.core.extensions.rotate180Right
import me.dravezo.core.extensions.setDebounceClickListener

/**
 * handling cheque animations
 */
class ChequeAnimationHandler {

    /**
     * visualize pop-up menu, modal, etc.
     */
    fun openCheque(
        dueNowArrow: ImageView,
        costsBackground: View,
        costsContent: ConstraintLayout,
        chequeLayout: ViewGroup,
        promoCodeInput: EditText,
        hideKeyboard: (View) -> Unit
    ) {
        dueNowArrow.rotate180Right()
        costsBackground.setBackgroundColor(costsBackground.getColor(R.color.topSheetShadowColor))

        // A tap on the background closes the panel with the same views, so closing undoes exactly
        // what this open set up.
        costsBackground.setDebounceClickListener {
            closeCheque(dueNowArrow, costsBackground, costsContent, chequeLayout, promoCodeInput, hideKeyboard)
        }

        // An empty handler gives the content its own click listener, so taps on the content are
        // consumed there.
        costsContent.setDebounceClickListener { }

        chequeLayout.visibility = View.VISIBLE

        // The slide starts one content height below its resting place. For example, content 400 px
        // tall moves from 400 to 0 over 250 ms. If the height is still 0 there is no visible
        // slide.
        val animation = TranslateAnimation(
            0F, 0F,
            costsContent.height.toFloat(), 0F
        ).apply {
            duration = ANIMATION_DURATION
            // Keeps the content at its final position after the animation ends.
            fillAfter = true
        }

        costsContent.startAnimation(animation)
    }

    /**
     * hide pop-up menu, modal, etc.
     */
    fun closeCheque(
        dueNowArrow: ImageView,
        costsBackground: View,
        costsContent: ConstraintLayout,
        chequeLayout: ViewGroup,
        promoCodeInput: EditText,
        hideKeyboard: (View) -> Unit
    ) {
        dueNowArrow.rotate180Left()

        hideKeyboard(promoCodeInput)

        TranslateAnimation(
            0F, 0F,
            0F, costsContent.height.toFloat()
        ).apply {
            duration = ANIMATION_DURATION

            // The tint and visibility are reset only in onAnimationEnd, so the content stays
            // visible while it slides out.
            setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    costsBackground.setBackgroundColor(costsBackground.getColor(R.color.transparent))
                    chequeLayout.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(p0: Animation?) = Unit
                override fun onAnimationRepeat(p0: Animation?) = Unit
            })

            costsContent.startAnimation(this)
        }
    }

    companion object {
        /**
         * Duration in milliseconds, used for both the open and the close slide.
         */
        private const val ANIMATION_DURATION = 250L
    }
}
