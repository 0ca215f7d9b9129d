/*
 * Asks the fragment's view model to save the staylist, reading it only when invoked.
 */
package me.dravezo.staylist.presentation.staylist

internal class SaveStaylistAction(private val fragment: StaylistFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.saveStaylist()
    }
}
