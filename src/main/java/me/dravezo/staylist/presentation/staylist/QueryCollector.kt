/*
 * Restarts price loading on every emitted value; the Long itself is not read.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.flow.FlowCollector

class QueryCollector(
    private val viewModel: StaylistViewModel
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        viewModel.startLoadingPrices()
    }
}
