/*
 * A view callback that does nothing for the joining loading state.
 */
package me.dravezo.staylist.presentation.staylist

import android.view.View

internal object JoinLoadingCallback : (View) -> Unit {

    override fun invoke(view: View) {
        // No-op
    }
}
