/*
 * Listens to user events and passes the chosen country to the booking view model, but only for
 * country-chosen events that carry request code 500.
 */
package me.dravezo.booking.presentation.newbooking

import kotlinx.coroutines.flow.FlowCollector
import me.dravezo.core.system.usernotifier.CountryChosenEvent
import me.dravezo.core.system.usernotifier.UserEvent

class ObserveDataChangesCountryCollector(private val model: NewBookingViewModel) : FlowCollector<UserEvent> {
    override suspend fun emit(value: UserEvent) {
        if (value is CountryChosenEvent && value.requestCode == 500) {
            model.handleCountryChosen(value.country)
        }
    }
}
