/*
 * Forwards staylist notifier events to the HotelViewModel: add events go to
 * handleAddToStaylistEvent, and an after-auth event may open the save-with-notes flow; all other
 * events are ignored.
 */
package me.dravezo.hotel.presentation.hotel

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistEvent

internal class StaylistEventCollector(private val viewModel: HotelViewModel) : FlowCollector<StaylistEvent> {

    override suspend fun emit(staylistEvent: StaylistEvent) {
        when (staylistEvent) {
            is AddToStaylistEvent -> {
                viewModel.handleAddToStaylistEvent(staylistEvent)
            }
            is StaylistAfterAuthEvent -> {
                // The type check smart-casts mode so that from can be read; only an AddToStaylist
                // auth started from AuthFrom.Hotel sets _showSaveWithNotes, to the event's hotel
                // id paired with its name.
                if (staylistEvent.mode is AuthMode.AddToStaylist && staylistEvent.mode.from == AuthFrom.Hotel) {
                    viewModel._showSaveWithNotes.value = staylistEvent.hotelId to staylistEvent.hotelName
                }
            }
            else -> {
            }
        }
    }
}
