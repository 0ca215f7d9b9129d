/*
 * Coroutine context element that catches uncaught exceptions: it passes each one to
 * handleBaseCoroutineException with _getRoomsError and the resource manager, then sets _uiData to
 * true paired with an empty list.
 */
package me.dravezo.hotel.presentation.hotel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class RoomsErrorHandler(private val viewModel: HotelViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleBaseCoroutineException(viewModel._getRoomsError, exception, viewModel.resourceManager)
        viewModel._uiData.value = true to emptyList()
    }

}
