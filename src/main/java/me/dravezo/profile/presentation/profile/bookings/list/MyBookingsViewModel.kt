/*
 * Turns the user's bookings into a list of display cells and keeps that list current as bookings
 * are cancelled elsewhere. The ON_RESUME hook, getBookings, loads once through the interactor and
 * publishes cells through uiData. The ON_CREATE hook starts a single collector on the user
 * notifier, which edits the same list when a cancel event arrives. The isLoading flag and the null
 * check on uiData stop later resumes from fetching again, and load failures reach errorGetBookings
 * as one-shot events.
 */
package me.dravezo.profile.presentation.profile.bookings.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CancelBookingEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.profile.R
import me.dravezo.profile.domain.interactor.ProfileInteractor

class MyBookingsViewModel(
    private val interactor: ProfileInteractor,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    private val _uiData = MutableLiveData<List<BookingsCell>>()
    private var isLoading: Boolean = false
    private val _errorGetBookings = SingleEventLiveData<String>()

    val uiData: LiveData<List<BookingsCell>> get() = _uiData
    val errorGetBookings: LiveData<String> get() = _errorGetBookings

    /**
     * Resets isLoading and the progress indicator on failure, so a later resume, finding uiData
     * still null, can retry the fetch.
     */
    private val getBookingsErrorHandler =
        CoroutineExceptionHandler { _, throwable ->
            handleBaseCoroutineException(_errorGetBookings, throwable, resourceManager)
            isLoading = false
            showProgress.value = false
        }

    // One collector per view model; subscribeOnEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeOnEvents() {
        // The elvis keeps the first job, so a second ON_CREATE does not start another collector
        // that would apply each cancel event twice.
        eventsJob = eventsJob ?: uiScope.launch {
            userNotifier.notifier.collect {
                when (it) {
                    is CancelBookingEvent -> handleCancelBookingEvent(it.order)
                    else -> Unit
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun getBookings() {
        // Loads only while nothing has been published; once uiData holds a list, later resumes
        // keep it, and cancellations are applied to it locally instead.
        if (_uiData.value == null && !isLoading) {
            isLoading = true
            showProgress.value = true
            (uiScope + getBookingsErrorHandler).launch {
                // The second value decides whether a link to past bookings is appended; for
                // example, two bookings with isPast true give two order cells, then
                // ViewPastBookings, then Space.
                val (bookings, isPast) = interactor.getBookings()
                if (bookings.isEmpty()) {
                    val isEmptyList = mutableListOf<BookingsCell>()
                    isEmptyList.add(BookingsCell.EmptyBookings(resourceManager.getString(R.string.booking_no_bookings)))
                    if (isPast) isEmptyList.add(BookingsCell.ViewPastBookings)
                    isEmptyList.add(BookingsCell.Space)
                    _uiData.value = isEmptyList
                } else {
                    val bookingsList: MutableList<BookingsCell> = mutableListOf()
                    bookingsList.addAll(bookings.map { BookingsCell.BookingOrder(it) })

                    if (isPast) bookingsList.add(BookingsCell.ViewPastBookings)

                    bookingsList.add(BookingsCell.Space)
                    _uiData.value = bookingsList
                }
                showProgress.value = false
                isLoading = false
            }
        }
    }

    private fun handleCancelBookingEvent(order: BookingOrder) {
        // Before the first load completes there is no list to edit, so an early event is dropped.
        if (_uiData.value.isNullOrEmpty()) return
        val list = _uiData.value?.toMutableList() ?: mutableListOf()
        val index = list.indexOfFirst { orderCell ->
            orderCell is BookingsCell.BookingOrder && orderCell.order.reservationId == order.reservationId
        }
        if (index != -1) {
            list.removeAt(index)
            // Example: with the cells order, ViewPastBookings, Space, removing that order leaves
            // no order cell, and the list becomes EmptyBookings then ViewPastBookings, without the
            // trailing Space.
            if (list.firstOrNull { it is BookingsCell.BookingOrder } == null) {
                // No active bookings left: show only the empty state and the link to past bookings
                val emptyList = mutableListOf<BookingsCell>()
                emptyList.add(BookingsCell.EmptyBookings(resourceManager.getString(R.string.booking_no_bookings)))
                emptyList.add(BookingsCell.ViewPastBookings)
                _uiData.value = emptyList
            } else {
                // After a cancellation the link is ensured even if the first load reported no past
                // bookings; when added here it goes after any existing Space cell.
                if (list.none { it is BookingsCell.ViewPastBookings })
                    list.add(BookingsCell.ViewPastBookings)
                _uiData.value = list
            }
        }
    }

    fun logOnBookingClick() = analyticsManager.logMyBookingClick()

    fun logOnViewPastClick() = analyticsManager.logCompletedCancelledTripsClick()
}
