/*
 * A CoordinatorLayout behavior that lifts a visible MaterialButton clear of a Snackbar.
 * layoutDependsOn marks snackbar layouts as dependencies, so the coordinator calls
 * onDependentViewChanged whenever one moves or resizes. The offset comes from every overlapping
 * snackbar, and removal resets it. The no-argument constructor lets the behavior be attached from
 * code.
 */
package me.dravezo.profile.presentation.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

class ProfileButtonBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<MaterialButton>(context, attrs) {

    constructor() : this(null, null)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: MaterialButton, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: MaterialButton, dependency: View): Boolean {
        // A hidden button is not moved, so it keeps whatever translation it already had.
        if (child.visibility == View.VISIBLE) {
            val translationY = getViewTranslationYForSnackbar(parent, child)
            child.translationY = translationY
        }
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: MaterialButton, dependency: View) {
        child.translationY = 0f
    }

    /**
     * Takes the most negative offset over the overlapping snackbars. For example, a 144px snackbar
     * at translationY 0 gives -144; while it slides in at translationY 100, the offset is -44. The
     * result is never positive, so the button only moves up.
     */
    private fun getViewTranslationYForSnackbar(parent: CoordinatorLayout, child: MaterialButton): Float {
        var minOffset = 0f
        val dependencies = parent.getDependencies(child)
        for (view in dependencies) {
            if (view is Snackbar.SnackbarLayout &&
                parent.doViewsOverlap(child, view)
            ) {
                minOffset = Math.min(minOffset, view.translationY - view.height)
            }
        }
        return minOffset
    }
}
