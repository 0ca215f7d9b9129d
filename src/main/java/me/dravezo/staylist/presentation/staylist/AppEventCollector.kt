/*
 * Collects app-wide events and reloads the staylist's hotels when dates change; every other event
 * is ignored.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.DatesChangedEvent

class AppEventCollector(
    private val viewModel: StaylistViewModel
) : FlowCollector<AppEvent> {

    override suspend fun emit(value: AppEvent) {
        when (value) {
            is DatesChangedEvent -> viewModel.refreshHotels()
        }
    }
}
