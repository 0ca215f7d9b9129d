/*
 * A CoordinatorLayout behavior for a RelativeLayout container that keeps the create button clear
 * of snackbars. The container depends on any SnackbarLayout. Each time one moves, the behavior
 * finds the deepest overlap among the overlapping snackbars and adds it to the button's 20 dp
 * default bottom margin.
 */
package me.dravezo.core.presentation.global.staylist.create

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

import me.dravezo.core.R
import me.dravezo.core.extensions.dpToPixel

class CreateStaylistContainerBehavior(
    context: Context?,
    attrs: AttributeSet?
) : CoordinatorLayout.Behavior<RelativeLayout>(context, attrs) {
    /**
     * With a null context, as from the no-arg constructor, the default margin falls back to 0 px.
     */
    private val defaultButtonMargin = context?.dpToPixel(20)?.toInt() ?: 0

    constructor() : this(null, null)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        // Lift the create button above an overlapping snackbar by adjusting its bottom margin
        val translationYValue = getViewTranslationYForSnackbar(parent, child)
        val button = parent.findViewById<Button>(R.id.createBtn)
        val lp = button.layoutParams as RelativeLayout.LayoutParams
        // For example, a 48 px snackbar at translationY 0 gives an offset of -48, so with a 20 dp
        // default of 40 px the margin becomes 88 px. Without an overlap the offset is 0 and the
        // margin returns to the default.
        lp.bottomMargin = defaultButtonMargin - translationYValue.toInt()
        button.layoutParams = lp
        // The container's own size and position are left unchanged; only the button's layout
        // params are modified.
        return false
    }

    private fun getViewTranslationYForSnackbar(parent: CoordinatorLayout, child: RelativeLayout): Float {
        var minOffset = 0f
        val dependencies: List<View> = parent.getDependencies(child)
        for (view in dependencies) {
            if (view is Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                // The result is negative while the snackbar is visible. Taking the minimum across
                // all overlapping snackbars picks the one reaching highest.
                val result: Float = view.translationY - view.height.toFloat()
                minOffset = minOf(minOffset, result)
            }
        }
        return minOffset
    }
}
