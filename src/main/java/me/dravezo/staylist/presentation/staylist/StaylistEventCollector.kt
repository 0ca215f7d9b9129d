/*
 * Collects staylist notifier events and applies them to the view model. Save, join, update and
 * reload events act only when their staylist id matches the view model's staylistId. Add, delete,
 * leave, after-auth and Instagram events are handled without that check, so a delete event for any
 * staylist closes the screen.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.DeleteStaylistEvent
import me.dravezo.core.system.staylistnotifier.InstagramStateUpdateEvent
import me.dravezo.core.system.staylistnotifier.JoinStaylistEvent
import me.dravezo.core.system.staylistnotifier.LeaveStaylistEvent
import me.dravezo.core.system.staylistnotifier.ReloadStaylistEvent
import me.dravezo.core.system.staylistnotifier.SaveStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistEvent
import me.dravezo.core.system.staylistnotifier.UpdateStaylistEvent

class StaylistEventCollector(
    private val viewModel: StaylistViewModel
) : FlowCollector<StaylistEvent> {

    override suspend fun emit(value: StaylistEvent) {
        when (value) {
            is AddToStaylistEvent -> viewModel.handleStaylistUpdateEvent(
                value.hotelId,
                value.isAddedToAnyList
            )
            is UpdateStaylistEvent -> {
                // Only an update to the open staylist refreshes the cached title and emoji and
                // re-emits the staylist to the title state.
                if (value.staylist.id == viewModel.staylistId) {
                    viewModel.staylist = value.staylist
                    viewModel.staylistTitle = viewModel.staylist.title
                    viewModel.staylistEmoji = viewModel.staylist.emoji
                    viewModel._title.value = viewModel.staylist
                }
            }
            is DeleteStaylistEvent -> viewModel._closeScreen.value = Unit
            is LeaveStaylistEvent -> {
                // Stores the staylist from the event before refreshing the author and action
                // buttons, and drops the invite-link flag.
                viewModel.staylist = value.staylist
                viewModel.isFromInviteLink = false
                viewModel.showAuthor()
                viewModel.displayActionButtonsBasedOnRole()
                viewModel.updateIsMyStaylist(false, true)
            }
            is SaveStaylistEvent -> {
                // A save request for another staylist is ignored.
                if (value.staylistId == viewModel.staylistId)
                    viewModel.saveStaylist()
            }
            is StaylistAfterAuthEvent -> {
                // Reacts only when auth was started to add to a staylist from this screen, opening
                // save-with-notes with the hotel id and name as a pair.
                if (value.mode is AuthMode.AddToStaylist && value.mode.from == AuthFrom.Staylist) {
                    viewModel._showSaveWithNotes.value = value.hotelId to value.hotelName
                }
            }
            is JoinStaylistEvent -> {
                if (value.staylistId == viewModel.staylistId)
                    viewModel.joinStaylist()
            }
            is ReloadStaylistEvent -> {
                // Reloads only the open staylist, storing it and then refreshing the action
                // buttons and author.
                if (value.staylist?.id == viewModel.staylistId) {
                    viewModel.staylist = value.staylist!!
                    viewModel.displayActionButtonsBasedOnRole()
                    viewModel.showAuthor()
                }
            }
            is InstagramStateUpdateEvent -> {
                // Instagram state changes are forwarded by hotel id with no staylist check.
                viewModel.updateInstagramState(value.hotelId, value.state)
            }
        }
    }
}
