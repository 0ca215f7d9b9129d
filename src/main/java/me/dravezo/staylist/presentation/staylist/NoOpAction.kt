/*
 * A shared no-argument action that does nothing when invoked.
 */
package me.dravezo.staylist.presentation.staylist

internal object NoOpAction : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
