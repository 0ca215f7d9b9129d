/*
 * Stores a generated invite link on the view model and emits it to the invite-friends state.
 */
package me.dravezo.staylist.presentation.staylist

class GenerateStaylistLinkForInviteCallback(
    private val viewModel: StaylistViewModel
) : (String?) -> Unit {

    override fun invoke(link: String?) {
        // A null link changes nothing.
        if (link != null) {
            viewModel.inviteLink = link
            viewModel._inviteFriends.value = viewModel.inviteLink!!
        }
    }
}
