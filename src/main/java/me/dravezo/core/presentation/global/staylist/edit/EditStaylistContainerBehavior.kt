/*
 * Keeps the delete button inside a RelativeLayout container above any Snackbar that overlaps the
 * container. Declaring Snackbar layouts as dependencies makes CoordinatorLayout call
 * onDependentViewChanged as a snackbar moves. Each such call sums up how far overlapping snackbars
 * intrude and adds that to the button's default bottom margin.
 */
package me.dravezo.core.presentation.global.staylist.edit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.R
import me.dravezo.core.extensions.dpToPixel
import kotlin.math.min

class EditStaylistContainerBehavior(
    context: Context?,
    attrs: AttributeSet?,
) : CoordinatorLayout.Behavior<RelativeLayout>(context, attrs) {

    /**
     * With no context, defaultButtonMargin falls back to 0.
     */
    constructor() : this(null, null)

    /**
     * Base bottom margin of 20dp in pixels, restored whenever no snackbar overlaps.
     */
    private val defaultButtonMargin: Int = context?.dpToPixel(20)?.toInt() ?: 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        // The offset is zero or negative, so subtracting it below enlarges the margin.
        val transX: Float = getViewTranslationYForSnackbar(parent, child)
        val targetView: Button = parent.findViewById(R.id.deleteBtn)

        val lp: RelativeLayout.LayoutParams = targetView.layoutParams as RelativeLayout.LayoutParams
        // Example: with a 20px default margin and a fully shown 120px snackbar (offset -120), the
        // margin becomes 20 - (-120) = 140.
        lp.bottomMargin = defaultButtonMargin - transX.toInt()
        targetView.layoutParams = lp
        // Returns false because only the button's margin changes, not the child's own position or
        // size.
        return false
    }

    private fun getViewTranslationYForSnackbar(parent: CoordinatorLayout, child: RelativeLayout): Float {
        // Starting at 0 means that if no snackbar overlaps, the offset is 0 and the margin resets
        // to its default.
        var minOffset = 0f
        val dependencies: MutableList<View> = parent.getDependencies(child)

        for (view in dependencies) {
            if (view is Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                // A snackbar sliding in moves translationY from its height down to 0, so this
                // value goes from 0 to -height; min keeps the deepest intrusion.
                minOffset = min(minOffset, view.translationY - view.height)
            }
        }
        return minOffset
    }
}
