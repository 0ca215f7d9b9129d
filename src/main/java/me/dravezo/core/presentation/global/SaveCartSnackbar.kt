/*
 * Builds a bottom bar from its own inflated layout and makes it sit flush: no padding, elevation,
 * side or bottom margins, or background. Callers get an instance from make, chain setText and
 * setAction on it, then call show, which clears the background before the base class displays the
 * bar. The bar slides in as a whole, because the content callback animates nothing. Swipe
 * dismissal can be switched off, but only when the parent gives CoordinatorLayout params.
 */
package me.dravezo.core.presentation.global

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import me.dravezo.core.R
import me.dravezo.core.extensions.setDebounceClickListener

class SaveCartSnackbar private constructor(
        parent: ViewGroup,
        content: View,
        callback: com.google.android.material.snackbar.ContentViewCallback
): BaseTransientBottomBar<SaveCartSnackbar>(parent, content, callback) {

    companion object {

        fun make(
                parent: ViewGroup,
                duration: Int,
                disableSwipeDismiss: Boolean
        ): SaveCartSnackbar {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.core_save_cart_snackbar_view, parent, false)

            val callback = ContentViewCallback()
            val snackbar = SaveCartSnackbar(parent, view, callback)
            snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            snackbar.setGestureInsetBottomIgnored(true)
            snackbar.view.setPadding(0, 0, 0, 0)
            // The cast throws ClassCastException if the base class's root view is not a
            // Snackbar.SnackbarLayout.
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackbarLayout.elevation = 0f

            val topParams = snackbarLayout.layoutParams
            // Params of any other type keep their margins, since only these four branches reset
            // them.
            when (topParams) {
                is CoordinatorLayout.LayoutParams -> {
                    topParams.marginStart = 0
                    topParams.marginEnd = 0
                    topParams.bottomMargin = 0
                }
                is FrameLayout.LayoutParams -> {
                    topParams.marginStart = 0
                    topParams.marginEnd = 0
                    topParams.bottomMargin = 0
                }
                is RelativeLayout.LayoutParams -> {
                    topParams.marginStart = 0
                    topParams.marginEnd = 0
                    topParams.bottomMargin = 0
                }
                is LinearLayout.LayoutParams -> {
                    topParams.marginStart = 0
                    topParams.marginEnd = 0
                    topParams.bottomMargin = 0
                }
            }

            // Assigning the params back makes the view take up the zeroed margins.
            snackbarLayout.layoutParams = topParams

            // Behaviors exist only on CoordinatorLayout params, so other parents always keep the
            // default dismissal.
            if (disableSwipeDismiss && snackbarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior: SwipeDismissBehavior<Snackbar.SnackbarLayout> =
                    object : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
                        // Returning false makes every drag on the bar be ignored.
                        override fun canSwipeDismissView(view: View): Boolean {
                            return false
                        }
                    }

                // The behavior is applied once, after the first layout pass
                snackbarLayout.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The cast succeeds because the check at 74 already found
                        // CoordinatorLayout params.
                        val params = snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams
                        params.behavior = behavior
                        snackbarLayout.layoutParams = params
                        // Removing the listener keeps later layout passes from setting the
                        // behavior again.
                        snackbarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

            }

            snackbar.duration = duration
            snackbar.view.elevation = 0f

            return snackbar
        }
    }

    /**
     * Both methods are empty, so the inner content never animates apart from the bar's slide.
     */
    private class ContentViewCallback : com.google.android.material.snackbar.ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
        }

        override fun animateContentOut(delay: Int, duration: Int) {
        }
    }

    /**
     * The view is looked up on every call, and the instance is returned so calls can be chained.
     */
    fun setText(text: CharSequence): SaveCartSnackbar {
        view.findViewById<TextView>(R.id.text).text = text
        return this
    }

    /**
     * The action view is made visible here, and each click runs the action and then dismisses the
     * bar.
     */
    fun setAction(text: CharSequence, action: () -> Unit): SaveCartSnackbar {
        view.findViewById<TextView>(R.id.snackbarAction).also {
            it.text = text
            it.isVisible = true
            it.setDebounceClickListener {
                action()
                dismiss()
            }
        }

        return this
    }

    fun setAction(@StringRes text: Int, action: () -> Unit): SaveCartSnackbar {
        return setAction(context.getString(text), action)
    }

    /**
     * The background is cleared on every show, so only the inflated layout's own styling appears.
     */
    override fun show() {
        view.background = null
        super.show()
    }
}
