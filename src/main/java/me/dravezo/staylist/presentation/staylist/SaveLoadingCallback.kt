/*
 * A view callback that ignores its view and does nothing for saving.
 */
package me.dravezo.staylist.presentation.staylist

import android.view.View

internal object SaveLoadingCallback : (View) -> Unit {

    override fun invoke(view: View) {
        // No-op
    }
}
