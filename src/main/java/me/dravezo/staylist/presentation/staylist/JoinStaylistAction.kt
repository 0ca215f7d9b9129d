/*
 * Asks the fragment's view model to join the staylist, reading it only when invoked.
 */
package me.dravezo.staylist.presentation.staylist

internal class JoinStaylistAction(private val fragment: StaylistFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.joinStaylist()
    }
}
