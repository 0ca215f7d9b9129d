/*
 * Builds a custom bottom bar on Material's BaseTransientBottomBar that shows a staylist emoji and
 * name, with an optional action link. make() inflates the layout, then on the bar's root view it
 * sets a slide animation, removes padding and parent margins, raises the elevation and, if asked,
 * blocks swipe-to-dismiss. The caller then chains setStaylistName and setAction on the returned
 * bar and calls show(), which first clears the root background.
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

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import me.dravezo.core.R
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener

class StaylistSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    callback: com.google.android.material.snackbar.ContentViewCallback,
) :
    BaseTransientBottomBar<StaylistSnackbar>(parent, content, callback) {

    /**
     * Writes both texts into the inflated content and returns the same bar, so calls can chain
     * straight after make().
     */
    fun setStaylistName(emoji: CharSequence, name: CharSequence): StaylistSnackbar {
        val emojiTv = view.findViewById<TextView>(R.id.staylistEmoji)
        val nameTv = view.findViewById<TextView>(R.id.staylistName)

        emojiTv.text = emoji
        nameTv.text = name

        return this
    }

    /**
     * Makes the action view visible and wires its click to run action first and then dismiss the
     * bar, so the caller's code runs while the bar is still on screen.
     */
    fun setAction(text: CharSequence, action: () -> Unit): StaylistSnackbar {
        val actionTv = view.findViewById<TextView>(R.id.snackbarAction)

        actionTv.text = text
        actionTv.visibility = View.VISIBLE

        actionTv.setDebounceClickListener {
            action()
            dismiss()
        }

        return this
    }

    /**
     * Same as the CharSequence overload, except that it resolves the string resource through the
     * bar's context.
     */
    fun setAction(@StringRes text: Int, action: () -> Unit): StaylistSnackbar {
        val actionTv = view.findViewById<TextView>(R.id.snackbarAction)

        actionTv.text = context.getString(text)
        actionTv.visibility = View.VISIBLE

        actionTv.setDebounceClickListener {
            action()
            dismiss()
        }

        return this
    }

    override fun show() {
        // Removes the background from the bar's root view before showing it, so only what the
        // inflated layout draws is visible.
        view.background = null
        super.show()
    }

    companion object {

        /**
         * parent is used both to inflate the content and as the container the bar attaches to.
         * duration is applied only after all view setup.
         */
        fun make(parent: ViewGroup, @Duration duration: Int, disableSwipeDismiss: Boolean): StaylistSnackbar {
            val contentView = LayoutInflater.from(parent.context).inflate(
                R.layout.core_staylist_snackbar_view,
                parent,
                false,
            )

            val callback = ContentViewCallback()
            return StaylistSnackbar(parent, contentView, callback).apply {
                animationMode = ANIMATION_MODE_SLIDE
                // Stops the bar from adding the system gesture inset to its bottom margin, so it
                // sits flush with the parent's bottom edge.
                isGestureInsetBottomIgnored = true
                view.setPadding(0, 0, 0, 0)
                with(view as Snackbar.SnackbarLayout) {
                    elevation = dpToPixel(20, parent.context)
                    // Start, end and bottom margins are zeroed only for these four parent
                    // LayoutParams types. Params of any other type keep their margins.
                    layoutParams = layoutParams.apply {
                        when (this) {
                            is CoordinatorLayout.LayoutParams -> {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                            is FrameLayout.LayoutParams -> {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                            is RelativeLayout.LayoutParams -> {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                            is LinearLayout.LayoutParams -> {
                                marginStart = 0
                                marginEnd = 0
                                bottomMargin = 0
                            }
                        }
                    }

                    // Swipe blocking needs a CoordinatorLayout parent, because only
                    // CoordinatorLayout.LayoutParams carry a behavior. Under any other parent the
                    // flag has no effect.
                    if (disableSwipeDismiss && layoutParams is CoordinatorLayout.LayoutParams) {
                        val behavior = object : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
                            override fun canSwipeDismissView(view: View) = false
                        }

                        // The behavior is set on the first global layout, which replaces the swipe
                        // behavior the base bar attaches when it is shown. The listener then
                        // removes itself, so this runs once.
                        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val params = layoutParams as CoordinatorLayout.LayoutParams
                                params.behavior = behavior
                                layoutParams = params
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                    }
                }

                // The label is needed because the make() parameter named duration shadows the
                // bar's property inside apply.
                this@apply.duration = duration
            }
        }
    }

    // The content needs no animation of its own; only the bar itself is animated
    private class ContentViewCallback : com.google.android.material.snackbar.ContentViewCallback {
        override fun animateContentIn(startDelay: Int, duration: Int) = Unit
        override fun animateContentOut(delay: Int, duration: Int) = Unit
    }
}
