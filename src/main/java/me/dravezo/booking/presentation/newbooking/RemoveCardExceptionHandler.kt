/*
 * Handles uncaught coroutine exceptions for card removal by passing each one to the view model's
 * shared handler, together with the remove-card error holder and the resource manager.
 */
package me.dravezo.booking.presentation.newbooking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class RemoveCardExceptionHandler(private val model: NewBookingViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleBaseCoroutineException(model._removeCardError, exception, model.resourceManager)
    }
}
