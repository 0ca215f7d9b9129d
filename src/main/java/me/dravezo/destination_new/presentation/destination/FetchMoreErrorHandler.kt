/*
 * Coroutine exception handler for paging loads: it sends the failure through the view model's
 * shared handler with the fetch-more error holder, then clears the loading flag.
 */
package me.dravezo.destination_new.presentation.destination

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class FetchMoreErrorHandler(private val viewModel: NewDestinationViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleBaseCoroutineException(viewModel._errorFetchMore, exception, viewModel.resourceManager)
        viewModel.isLoading = false
    }
}
