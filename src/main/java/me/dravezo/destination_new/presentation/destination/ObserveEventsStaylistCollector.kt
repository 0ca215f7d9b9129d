/*
 * Consumes staylist events: add events go to the view model's update handler, and an after-login
 * event in add-to-staylist mode asks the screen to open the save-with-notes step for that hotel.
 */
package me.dravezo.destination_new.presentation.destination

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistEvent

internal class ObserveEventsStaylistCollector(private val viewModel: NewDestinationViewModel) : FlowCollector<StaylistEvent> {

    override suspend fun emit(value: StaylistEvent) {
        // Other auth modes and other event types are ignored.
        when (value) {
            is AddToStaylistEvent -> viewModel.handleStaylistUpdateEvent(value)
            is StaylistAfterAuthEvent -> when (value.mode) {
                is AuthMode.AddToStaylist ->
                    viewModel._showSaveWithNotes.value = value.hotelId to value.hotelName
                else -> Unit
            }
            else -> Unit
        }
    }
}
