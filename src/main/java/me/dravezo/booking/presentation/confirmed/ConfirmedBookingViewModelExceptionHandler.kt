/*
 * Serves as the coroutine exception handler for sign-in and code resend. Any uncaught failure
 * becomes a user-facing message on the view model's signInError: internet errors get the
 * slow-or-no-connection text, and every other error gets the generic one.
 */
package me.dravezo.booking.presentation.confirmed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import me.dravezo.core.R
import me.dravezo.core.extensions.isInternetError

// Reports sign-in failures to the view model and hides the progress indicator.
class ConfirmedBookingViewModelExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val model: ConfirmedBookingViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._signInError.value =
            if (exception.isInternetError()) {
                model.resourceManager.getString(R.string.error_slow_or_no_internet_connection)
            } else {
                model.resourceManager.getString(R.string.error_something_went_wrong)
            }

        // Needed because a failing coroutine never reaches its own showProgress reset.
        model.showProgress.value = false
    }
}
