/*
 * Coroutine exception handler for staylist calls that restores the staylist state and sets a
 * message only for the limit error.
 */
package me.dravezo.hotel.presentation.hotel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.system.SSError
import me.dravezo.hotel.R

internal class StaylistErrorHandler(private val viewModel: HotelViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Every failure republishes hotel.isStaylisted, so the state returns to what the hotel
        // object holds, whatever the exception was.
        viewModel._updateStaylistState.value = viewModel.hotel.isStaylisted
        // Only SSError.StaylistLimitException writes _errorAddToStaylist; other exceptions leave
        // it unchanged.
        if (exception is SSError.StaylistLimitException) {
            viewModel._errorAddToStaylist.value = viewModel.resourceManager.getString(R.string.core_staylist_limit_error)
        }
    }
}
