/*
 * Builds a custom bottom bar on Material's BaseTransientBottomBar from the core_snackbar_view
 * layout, with a text view and an action button. Callers go through make, which inflates the
 * layout, sets slide animation, strips padding and margins, raises elevation and can block
 * swipe-to-dismiss. They then chain setText and setAction before show. Both setters look up views
 * by id on every call, so the layout must contain snackbar_text and snackbar_action. The private
 * ContentViewCallback does nothing when content animates, leaving the entrance to the bar's own
 * slide animation.
 */
package me.dravezo.core.presentation.global

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.R
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener

/**
 * The constructor is private, so every instance comes from make and gets its setup.
 */
class SSSnackbar private constructor(
        parent: ViewGroup,
        content: View,
        contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<SSSnackbar>(parent, content, contentViewCallback) {

    fun setText(text: CharSequence): SSSnackbar {
        view.findViewById<TextView>(R.id.snackbar_text).text = text
        return this
    }

    /**
     * Int overloads treat the value as a string resource id and resolve it through the bar's
     * context.
     */
    fun setText(text: Int): SSSnackbar {
        return setText(context.getString(text))
    }

    /**
     * Makes the action button visible. A click runs action first and then dismiss(), so the action
     * runs while the bar is still showing.
     */
    fun setAction(text: CharSequence, action: () -> Unit): SSSnackbar {
        view.findViewById<Button>(R.id.snackbar_action).let {
            it.text = text
            it.visibility = View.VISIBLE
            it.setDebounceClickListener {
                action.invoke()
                dismiss()
            }
        }
        return this
    }

    fun setAction(text: Int, action: () -> Unit): SSSnackbar {
        return setAction(context.getString(text), action)
    }

    /**
     * Removing the root view's background just before showing means only the inflated content
     * draws a background.
     */
    override fun show() {
        view.background = null
        super.show()
    }

    private class ContentViewCallback : com.google.android.material.snackbar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    companion object {
        fun make(
                parent: ViewGroup,
                duration: Int,
                disableSwipeDismiss: Boolean
        ): SSSnackbar {
            // The view is inflated without attaching; the base class places it in its own
            // container, which is what view returns below.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.core_snackbar_view, parent, false)
            val customCallback = ContentViewCallback()
            val snackbar = SSSnackbar(parent, view, customCallback)
            snackbar.run {
                val view = snackbar.view
                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                // Ignoring the bottom gesture inset stops extra bottom padding from being added,
                // so the bar stays flush with its parent's edge.
                setGestureInsetBottomIgnored(true)
                view.setPadding(0, 0, 0, 0)

                // The cast expects the base class container to be a Snackbar.SnackbarLayout; any
                // other type throws ClassCastException here.
                val snackbarLayout = view as Snackbar.SnackbarLayout
                snackbarLayout.elevation = dpToPixel(20, parent.context)

                // Force disable margins
                snackbarLayout.layoutParams.let { layoutParams ->
                    when (layoutParams) {
                        is CoordinatorLayout.LayoutParams -> {
                            (layoutParams as CoordinatorLayout.LayoutParams?)?.apply {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                        }
                        is FrameLayout.LayoutParams -> {
                            (layoutParams as FrameLayout.LayoutParams?)?.apply {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                        }
                        is RelativeLayout.LayoutParams -> {
                            (layoutParams as RelativeLayout.LayoutParams?)?.apply {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                        }
                        is LinearLayout.LayoutParams -> {
                            (layoutParams as LinearLayout.LayoutParams?)?.apply {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                        }
                    }
                    // Assigning layoutParams back triggers a new layout so the zeroed margins take
                    // effect. Parents whose LayoutParams match none of the four types keep their
                    // margins.
                    snackbarLayout.layoutParams = layoutParams
                }

                // Swipe blocking only applies under a CoordinatorLayout, since only its
                // LayoutParams carry a Behavior; in any other parent the flag does nothing.
                if (disableSwipeDismiss && snackbarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
                    class DisableSwipeBehavior : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
                        override fun canSwipeDismissView(child: View): Boolean {
                            return false
                        }
                    }

                    val behavior = DisableSwipeBehavior()
                    // Material sets up its own swipe behavior when it adds the bar to a
                    // CoordinatorLayout during show. So the replacement waits for the first global
                    // layout, and the listener then removes itself so it runs once.
                    snackbarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            (snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
                                layoutParams.behavior = behavior
                                snackbarLayout.layoutParams = layoutParams
                            }
                            snackbarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }

                // duration takes the BaseTransientBottomBar LENGTH_ constants or a time in
                // milliseconds.
                setDuration(duration)
            }

            return snackbar
        }
    }
}
