/*
 * Coroutine exception handler for the main hotels load; it works like the fetch-more handler but
 * reports into the get-hotels error holder before clearing the loading flag.
 */
package me.dravezo.destination_new.presentation.destination

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class GetHotelsErrorHandler(private val viewModel: NewDestinationViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleBaseCoroutineException(viewModel._errorGetHotels, exception, viewModel.resourceManager)
        viewModel.isLoading = false
    }
}
