/*
 * Coroutine exception handler for loading one hotel preview: it logs the failure, marks that
 * preview's task as false and bumps its retry counter, both kept in view model maps keyed by the
 * preview.
 */
package me.dravezo.destination_new.presentation.destination

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.domain.entity.HotelPreview

internal class GetHotelErrorHandler(
    private val viewModel: NewDestinationViewModel,
    private val preview: HotelPreview,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println(exception)
        exception.printStackTrace()
        viewModel.tasks[preview] = false

        // Counts failed loads of this preview, capped at 5
        val retryCount = viewModel.retryCounters[preview] ?: 0
        // For example, a counter at 4 becomes 5, and a counter already at 5 stays 5.
        if (retryCount < 5) {
            viewModel.retryCounters[preview] = retryCount + 1
        }
    }
}
