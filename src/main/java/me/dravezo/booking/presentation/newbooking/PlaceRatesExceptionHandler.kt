/*
 * Handles uncaught coroutine exceptions for place-rates work by passing each one to the view
 * model's shared handler, together with the place-rates error holder and the resource manager.
 */
package me.dravezo.booking.presentation.newbooking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PlaceRatesExceptionHandler(private val model: NewBookingViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleBaseCoroutineException(model._getPlaceRatesError, exception, model.resourceManager)
    }
}
