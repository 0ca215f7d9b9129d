/*
 * Loads the booking cancellation reasons when the observed lifecycle is created, and cancels the
 * booking with the reason the user picked, publishing every outcome through LiveData. Each
 * operation runs in uiScope with its own exception handler. The handler turns a failure into a
 * connectivity or generic message and turns that operation's progress flag off. A successful
 * cancellation sends a user notification, logs analytics and then emits closeScreen. The order
 * must be assigned before cancelBooking is called.
 */
package me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CancelBookingEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.domain.interactor.ProfileInteractor

class CancellationReasonViewModel(
    private val interactor: ProfileInteractor,
    private val userNotifier: UserNotifier,
    private val resourceManager: ResourceManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {
    /**
     * Must be assigned before cancelBooking runs, because the coroutine reads reservationId, hotel
     * and dates from it.
     */
    lateinit var order: BookingOrder
    private val _reasons = MutableLiveData<List<String>>()
    val reasons: LiveData<List<String>> = _reasons

    private val _getReasonsError = SingleEventLiveData<String>()
    val getReasonsError: LiveData<String> = _getReasonsError

    private val _cancellationShowProgress = SingleEventLiveData<Boolean>()
    val cancellationShowProgress: LiveData<Boolean> = _cancellationShowProgress

    private val _cancellationError = SingleEventLiveData<String>()
    val cancellationError: LiveData<String> = _cancellationError

    private val _closeScreen = SingleEventLiveData<Unit>()
    val closeScreen: LiveData<Unit> = _closeScreen

    /**
     * Handles a failed reasons load by choosing the internet or generic error text. It also resets
     * showProgress, because the load skips its own reset when interactor throws.
     */
    private val getReasonsErrorHandler = CoroutineExceptionHandler { _, throwable ->
        _getReasonsError.value = if (throwable.isInternetError())
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        else resourceManager.getString(R.string.error_something_went_wrong)

        showProgress.value = false
    }

    /**
     * Same message choice as the reasons handler, but it clears the cancellation-specific progress
     * flag instead of the shared showProgress.
     */
    private val cancelBookingErrorHandler = CoroutineExceptionHandler { _, throwable ->
        _cancellationError.value = if (throwable.isInternetError())
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        else resourceManager.getString(R.string.error_something_went_wrong)

        _cancellationShowProgress.value = false
    }

    /**
     * Runs automatically when the lifecycle it observes reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getCancellationReasons() {
        (uiScope + getReasonsErrorHandler).launch {
            showProgress.value = true

            // If this throws, the lines below are skipped and getReasonsErrorHandler handles the
            // error instead.
            val reasons = interactor.getCancellationReasons()
            _reasons.value = reasons

            showProgress.value = false
        }
    }

    fun cancelBooking(reason: String) {
        // Set before launch so the progress shows at once on the calling thread.
        _cancellationShowProgress.value = true

        (uiScope + cancelBookingErrorHandler).launch {
            val reservationId = order.reservationId
            val result = interactor.cancelBooking(reservationId, reason)
            // Notification, analytics and closeScreen all happen only after cancelBooking returns.
            // Any exception stops the sequence and leaves the screen open.
            userNotifier.send(CancelBookingEvent(result))

            analyticsManager.logCancellation(
                reason,
                order.hotel.name,
                order.checkin,
                order.checkout
            )

            _closeScreen.value = Unit
        }
    }
}
