/*
 * Listens to app events and makes the booking view model save its cart, passing false, only for
 * save-cart events whose origin is AuthFrom.Booking.
 */
package me.dravezo.booking.presentation.newbooking

import kotlinx.coroutines.flow.FlowCollector
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.SaveCartEvent

internal class ObserveDataChangesSaveCartCollector(private val model: NewBookingViewModel) : FlowCollector<AppEvent> {
    override suspend fun emit(value: AppEvent) {
        if (value is SaveCartEvent && value.from == AuthFrom.Booking) {
            model.saveCart(false)
        }
    }
}
