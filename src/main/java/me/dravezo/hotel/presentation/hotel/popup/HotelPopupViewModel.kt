/*
 * Backs a hotel popup by exposing the hotel's staylisted state, footer cart data, room amount and
 * one-off UI events as LiveData. observeEvents runs on the lifecycle's ON_CREATE and subscribes to
 * the staylist and property notifier streams, turning their events into LiveData updates.
 * addToStaylist saves the hotel through the interactor, then updates local state, shows the
 * snackbar, broadcasts an AddToStaylistEvent and logs analytics. Failures go to an exception
 * handler that restores the displayed state. The view should set hotelId, hotelTitle, staylistId
 * and roomId first, because incoming events and the add call are matched against them.
 */
package me.dravezo.hotel.presentation.hotel.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.system.SSError
import me.dravezo.core.system.propertynotifier.CartChangeEvent
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.hotel.R

class HotelPopupViewModel(
    private val staylistsInteractor: StaylistsInteractor,
    private val staylistNotifier: StaylistNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val propertyNotifier: PropertyNotifier
) : BaseViewModel() {

    /**
     * Holds the staylisted flag the view shows; the error handler resets it so a failed add falls
     * back to the prior state.
     */
    private val _updateStaylistState = MutableLiveData<Boolean>()
    private val _showStaylistSnackbar = SingleEventLiveData<Staylist>()
    private val _showFooterPanel = MutableLiveData<FooterData>()
    private val _updateAmount = SingleEventLiveData<Int>()
    private val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()
    /**
     * Holds a string resource id and is set only for StaylistLimitException.
     */
    private val _errorAddToStaylist = SingleEventLiveData<Int>()

    val updateStaylistState: LiveData<Boolean> = _updateStaylistState
    val showStaylistSnackbar: LiveData<Staylist> = _showStaylistSnackbar
    val showFooterPanel: LiveData<FooterData> = _showFooterPanel
    val updateAmount: LiveData<Int> = _updateAmount
    val showSaveWithNotes: LiveData<Pair<String, String>> = _showSaveWithNotes
    val errorAddToStaylist: LiveData<Int> = _errorAddToStaylist

    /**
     * While this is empty, addToStaylist does nothing and only events with an empty hotelId match
     * in handleAddToStaylistEvent.
     */
    var hotelId: String = ""
    /**
     * The value -1 means no staylist was chosen, and it reaches the interactor as null.
     */
    var staylistId: Int = -1
    var staylisted: Boolean = false
    var hotelTitle: String = ""
    /**
     * Compared with CartChangeEvent.roomId to decide whether updateAmount fires.
     */
    var roomId: Int = 0

    // Reports the staylist limit and restores the previous staylisted state on failure.
    private val addPlaceToStaylistErrorHandler = CoroutineExceptionHandler { _, throwable ->
        when (throwable) {
            is SSError.StaylistLimitException -> {
                // Only the limit error produces a message; any other exception just restores the
                // state below.
                _errorAddToStaylist.value = R.string.core_staylist_limit_error
            }
        }
        // staylisted becomes true only after a successful add, so this republishes the value from
        // before the attempt.
        _updateStaylistState.value = staylisted
    }

    /**
     * Both a non-empty token and a stored user are required.
     */
    fun isAuthorized(): Boolean = preferencesManager.token.isNotEmpty() && preferencesManager.user != null

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // The return comes before both launches, so a repeat call adds no second collector to
        // either stream.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                when (event) {
                    is AddToStaylistEvent -> {
                        // This also receives the event sent at the end of addToStaylist, so a
                        // successful add updates updateStaylistState through this path.
                        handleAddToStaylistEvent(event)
                    }
                    is StaylistAfterAuthEvent -> {
                        val mode = event.mode
                        // Only auth flows that were started to add from a room open the
                        // save-with-notes dialog.
                        if (mode is AuthMode.AddToStaylist && mode.from == AuthFrom.Room) {
                            _showSaveWithNotes.value = Pair(event.hotelId, event.hotelName)
                        }
                    }
                }
            }
        }
        uiScope.launch {
            propertyNotifier.notifier.collect { event ->
                when (event) {
                    is CartChangeEvent -> {
                        // The footer updates for a cart change on any room, but the amount updates
                        // only for this roomId.
                        _showFooterPanel.value = event.footerData
                        if (roomId == event.roomId) {
                            _updateAmount.value = event.amount
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun addToStaylist(note: String) {
        (uiScope + addPlaceToStaylistErrorHandler).launch {
            if (hotelId.isEmpty()) return@launch

            // -1 means no staylist was chosen
            val addedStaylist = staylistsInteractor.addToLatestStaylist(hotelId, note, staylistId.takeIf { it != -1 })
            // The note event is logged only when a non-empty note was entered.
            if (note.isNotEmpty()) {
                analyticsManager.logAddNoteFromLike(hotelTitle, addedStaylist.title, note, addedStaylist.collaborationHost)
            }
            staylisted = true
            _showStaylistSnackbar.value = addedStaylist
            // Other listeners for this hotel get the new state, and this instance does too through
            // handleAddToStaylistEvent.
            staylistNotifier.send(AddToStaylistEvent(isAddedToAnyList = true, hotelId = hotelId))
            analyticsManager.logAddToStaylist(hotelTitle, AnalyticsFrom.Hotel)
            analyticsManager.logAddHotelStayList(hotelTitle, addedStaylist.title)
        }
    }

    private fun handleAddToStaylistEvent(event: AddToStaylistEvent) {
        // Events for other hotels leave the state unchanged.
        if (hotelId == event.hotelId) {
            staylisted = event.isAddedToAnyList
            _updateStaylistState.value = staylisted
        }
    }

    fun logChangelistClick(hotel: String, staylist: String) {
        analyticsManager.logChangelistClick(hotel, staylist)
    }
}
