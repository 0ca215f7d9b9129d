/*
 * Loads past bookings once and exposes them as list cells, with an error message stream and the
 * inherited progress flag. getBookings starts a coroutine on uiScope, combined with an error
 * handler. On success it wraps each order in a BookingOrder cell, publishes the list and clears
 * the progress and loading flags. On failure the handler picks a message based on whether the
 * error is an internet error, and clears the same flags.
 */
package me.dravezo.profile.presentation.profile.bookings.past

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.profile.R
import me.dravezo.profile.domain.interactor.ProfileInteractor
import me.dravezo.profile.presentation.profile.bookings.list.BookingsCell

class PastBookingsViewModel(
    private val interactor: ProfileInteractor,
    private val resourceManager: ResourceManager,
) : BaseViewModel() {

    /**
     * Stops overlapping launches. It is reset on both the success path and the failure path, so a
     * later retry is not blocked.
     */
    private var isLoading = false

    private val _uiData = MutableLiveData<List<BookingsCell>>()
    val uiData: LiveData<List<BookingsCell>> get() = _uiData

    private val _errorGetBookings = SingleEventLiveData<String>()
    val errorGetBookings: LiveData<String> get() = _errorGetBookings

    private val _bookingCancelled = SingleEventLiveData<Double>()

    /**
     * Runs when getBookingsPast throws. The list stays null, so the next getBookings call can
     * start a fresh load.
     */
    private val getBookingsErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorGetBookings.value = if (exception.isInternetError()) {
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        } else {
            resourceManager.getString(R.string.error_something_went_wrong)
        }
        isLoading = false
        showProgress.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getBookings() {
        // Once any list is published, even an empty one, this instance never fetches again. For
        // example, a server result of zero orders sets the list to empty, and later calls return
        // at once.
        if (_uiData.value == null && !isLoading) {
            isLoading = true
            showProgress.value = true
            (uiScope + getBookingsErrorHandler).launch {
                val data = interactor.getBookingsPast()
                val uiItems = mutableListOf<BookingsCell>()
                // Order is kept. For example, three orders become three cells in the same
                // sequence.
                uiItems.addAll(data.map { BookingsCell.BookingOrder(it) })
                _uiData.value = uiItems
                showProgress.value = false
                isLoading = false
            }
        }
    }
}
