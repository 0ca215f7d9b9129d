/*
 * Builds the cell list for a booking details screen from a BookingOrder and publishes it through
 * uiData. The order is either set by the caller before ON_CREATE or, when fromDeepLink is true,
 * loaded by reservationId, with progress and errors reported through showProgress and
 * errorGetBooking. A collector on the user notifier watches cancel events for the same
 * reservation. On a match it swaps in the cancelled order, rebuilds the cells and fires
 * showCancelBooking once. The remaining public methods only forward taps to analytics.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.SSError
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CancelBookingEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.domain.interactor.ProfileInteractor

class BookingDetailsViewModel(
    private val interactor: ProfileInteractor,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * Must be assigned before ON_CREATE unless fromDeepLink is true, because buildUiData and
     * logManageBookingClick read it.
     */
    lateinit var order: BookingOrder
    /**
     * Read only on the deep link path, as the id passed to getReservation.
     */
    var reservationId: String = ""
    var fromDeepLink: Boolean = false

    private val _uiData = MutableLiveData<List<BookingDetailsCell>>()
    val uiData: LiveData<List<BookingDetailsCell>> = _uiData

    private val _errorGetBooking = SingleEventLiveData<String>()
    val errorGetBooking: LiveData<String> = _errorGetBooking

    private val _errorCancelBooking = SingleEventLiveData<String>()
    val errorCancelBooking: LiveData<String> = _errorCancelBooking

    private val _showCancelBooking = SingleEventLiveData<Unit>()
    val showCancelBooking: LiveData<Unit> = _showCancelBooking

    // One collector per view model; subscribeOnEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeOnEvents() {
        eventsJob = eventsJob ?: uiScope.launch {
            userNotifier.notifier.collect { event ->
                when (event) {
                    is CancelBookingEvent -> {
                        // Events for other reservations are ignored, so a cancellation elsewhere
                        // leaves this screen unchanged.
                        if (order.reservationId == event.order.reservationId) {
                            handleCancelBooking(event.order)
                        }
                    }
                }
            }
        }
    }

    /**
     * A not-found error shows the server's message, which may be null, and any other failure goes
     * to the shared base handling. Progress is hidden in both cases because the failed launch
     * never reaches its own reset.
     */
    private val getBookingErrorHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is SSError.NotFoundException) {
            _errorGetBooking.value = throwable.data?.message
        } else {
            handleBaseCoroutineException(_errorGetBooking, throwable, resourceManager)
        }
        showProgress.value = false
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getBookingData() {
        if (fromDeepLink) {
            showProgress.value = true
            (uiScope + getBookingErrorHandler).launch {
                // Assigned before buildUiData runs, because buildUiData reads order.
                order = interactor.getReservation(reservationId)
                showProgress.value = false
                buildUiData()
            }
        } else {
            buildUiData()
        }
    }

    private fun buildUiData() {
        val cells = mutableListOf<BookingDetailsCell>()

        if (order.status == BookingOrder.Status.CANCELLED) {
            cells += BookingDetailsCell.Cancelled
        }
        cells += BookingDetailsCell.OrderId(order.reservationId)
        cells += BookingDetailsCell.Dates(
            checkInDate = order.checkin,
            checkOutDate = order.checkout,
            checkInTime = order.hotel.checkinCheckoutTimes.checkinFrom,
            checkOutTime = order.hotel.checkinCheckoutTimes.checkoutTo
        )
        cells += BookingDetailsCell.Hotel(order.hotel)

        order.rooms.forEach { room ->
            cells += BookingDetailsCell.Room(room)
        }

        // Each room contributes its price plus its tax, so rooms of 100+10 and 50+5 give a total
        // of 165.
        val totalPrice = order.rooms.sumByDouble {
            it.price + it.tax
        }
        // Cancelling is offered only for NEW orders whose checkout is still later than the current
        // time.
        if (order.status == BookingOrder.Status.NEW && Date().before(order.checkout)) {
            cells += BookingDetailsCell.CancelEntireBooking
        }
        cells += BookingDetailsCell.PriceBreakdown(
            total = totalPrice,
            rooms = order.rooms.size,
            guests = order.rooms.sumOf {
                // Guests per room are maxAdults plus one per child age, so 2 adults with ages [4,
                // 7] count as 4.
                it.maxAdults + it.childAges.size
            },
            nights = order.rooms.firstOrNull()?.nights ?: 0,
            currency = order.rooms.first().currency
        )
        cells += BookingDetailsCell.Space

        // The whole list is replaced in one assignment, so observers see either the old cells or
        // the new ones.
        _uiData.value = cells
    }

    fun logCopyOrderId() {
        analyticsManager.logCopyOrderId()
    }

    fun logAddToCalendar() {
        analyticsManager.logBookingAddToCalendar()
    }

    fun logGetDirection() {
        analyticsManager.logBookingGetDirection()
    }

    fun logManageBookingClick() {
        analyticsManager.logManageBookingClick(
            order.hotel.name,
            order.checkin,
            order.checkout
        )
    }

    fun logCancelEntireBookingClick() {
        analyticsManager.logCancelEntireBookingClick()
    }

    /**
     * With fromDeepLink true, getBookingData fetches the reservation again and overwrites this
     * order. Otherwise the cells are rebuilt directly from the event's order.
     */
    private fun handleCancelBooking(order: BookingOrder) {
        this.order = order
        getBookingData()
        _showCancelBooking.value = Unit
    }
}
