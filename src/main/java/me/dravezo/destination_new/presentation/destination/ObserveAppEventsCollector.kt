/*
 * Reacts to app-wide events from a flow: a date change reloads hotels, while a locale update first
 * pushes the current language and currency codes and a format-refresh signal, then reloads hotels.
 */
package me.dravezo.destination_new.presentation.destination

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.DatesChangedEvent
import me.dravezo.core.system.appnotifier.LocaleUpdatedEvent

class ObserveAppEventsCollector(private val viewModel: NewDestinationViewModel) : FlowCollector<AppEvent> {

    override suspend fun emit(value: AppEvent) {
        // Only these two event types act; any other AppEvent is ignored.
        when (value) {
            is DatesChangedEvent -> viewModel.refreshHotels()
            is LocaleUpdatedEvent -> {
                viewModel._setLangAndCurrency.value =
                    viewModel.preferencesManager.languageCode to viewModel.preferencesManager.currencyCode
                viewModel._updateTimeAndUnitsFormats.value = Unit
                viewModel.refreshHotels()
            }
            else -> Unit
        }
    }
}
