/*
 * Each emitted query value, whatever it is, simply starts price loading again on the view model.
 */
package me.dravezo.destination_new.presentation.destination

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveQueryCollector(private val viewModel: NewDestinationViewModel) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        viewModel.startLoadingPrices()
    }
}
