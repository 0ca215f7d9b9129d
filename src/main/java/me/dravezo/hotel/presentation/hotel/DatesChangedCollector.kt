/*
 * Reacts to app-wide events: on a DatesChangedEvent it calls the view model's reloadHotel and, if
 * a saved cart key is set, raises needShowSaveNewCart.
 */
package me.dravezo.hotel.presentation.hotel

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.DatesChangedEvent

internal class DatesChangedCollector(private val viewModel: HotelViewModel): FlowCollector<AppEvent> {

    override suspend fun emit(appEvent: AppEvent) {
        // Events other than DatesChangedEvent are ignored.
        when (appEvent) {
            is DatesChangedEvent -> {
                viewModel.reloadHotel()
                if (viewModel.savedCartKey.isNotEmpty()) {
                    viewModel.needShowSaveNewCart = true
                }
            }
        }
    }
}
