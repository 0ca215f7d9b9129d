/*
 * Handles a failed load of one hotel preview: prints the error, marks the preview's task as not
 * running and raises its retry count.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.domain.entity.HotelPreview

class GetHotelErrorHandler(
    private val viewModel: StaylistViewModel,
    private val preview: HotelPreview
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    println(throwable)
    throwable.printStackTrace()
    viewModel.tasks[preview] = false
    // Retry counter stops growing at 5
    viewModel.retryCounters[preview] = viewModel.retryCounters[preview] ?: 0
    /**
     * A missing count is first set to 0, so the first failure stores 1.
     */
    if ((viewModel.retryCounters[preview]!!) < 5) viewModel.retryCounters[preview] =
        viewModel.retryCounters[preview]!! + 1

})
