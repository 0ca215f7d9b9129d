/*
 * Coroutine exception handler for a staylist add: on failure it shows a limit message when that is
 * the cause, then hands the stored hotel id and flag back to the view model.
 */
package me.dravezo.destination_new.presentation.destination

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.system.SSError
import me.dravezo.destination_new.R

internal class AddPlaceToStaylistErrorHandler(
    private val viewModel: NewDestinationViewModel,
    private val hotelId: String,
    private val staylisted: Boolean,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is SSError.StaylistLimitException) {
            viewModel._errorAddToStaylist.value = viewModel.resourceManager.getString(R.string.core_staylist_limit_error)
        }
        // Runs for every exception, not only the limit case, so the state update happens on any
        // failure.
        viewModel.updateStaylistedState(hotelId, staylisted)
    }
}
