/*
 * Backs a hotel popup's staylist controls: it tracks whether the shown hotel is staylisted, adds
 * it to a staylist and forwards analytics events. The host sets hotelId, hotelTitle, staylistId
 * and from before calling addToStaylist. One collector on the shared StaylistNotifier keeps
 * staylisted in sync with add events for the same hotelId. It also turns a post-auth
 * add-to-staylist request that came from the hotel flow into a save-with-notes prompt. Failed adds
 * go through one exception handler, which re-emits the current state and, for the limit error, a
 * string resource id.
 */
package me.dravezo.core.presentation.hotel.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.SSError
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier

open class DestinationPopupViewModel(
    private val staylistsInteractor: StaylistsInteractor,
    private val staylistNotifier: StaylistNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * Set on a successful add and by matching notifier events; the error handler re-emits this
     * value to the UI.
     */
    var staylisted: Boolean = false
    var hotelId: String = ""
    var hotelTitle: String = ""
    // -1 means no specific staylist was chosen
    var staylistId: Int = -1
    var from: AnalyticsFrom = AnalyticsFrom.Unknown

    private val _updateStaylistState = MutableLiveData<Boolean>()
    private val _showStaylistSnackbar = SingleEventLiveData<Staylist>()
    private val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()
    private val _errorAddToStaylist = SingleEventLiveData<Int>()

    val updateStaylistState: LiveData<Boolean>
        get() = _updateStaylistState
    val showStaylistSnackbar: LiveData<Staylist>
        get() = _showStaylistSnackbar
    val showSaveWithNotes: LiveData<Pair<String, String>>
        get() = _showSaveWithNotes
    val errorAddToStaylist: LiveData<Int>
        get() = _errorAddToStaylist

    // One collector per view model; observeEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    /**
     * Needs both a non-empty token and a stored user; either one alone counts as unauthorized.
     */
    fun isAuthorized() = preferencesManager.token.isNotEmpty() && preferencesManager.user != null

    fun logYoutubeVideoClick() {
        analyticsManager.logYoutubeVideoClick()
    }

    fun logAddInstagramClick() {
        analyticsManager.logAddInstagramClick(hotelTitle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // The elvis keeps an existing job, so a repeated ON_CREATE call does not start a second
        // collector.
        eventsJob = eventsJob ?: uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                if (event is AddToStaylistEvent) {
                    handleAddToStaylistEvent(event)
                } else if (event is StaylistAfterAuthEvent && event.mode is AuthMode.AddToStaylist) {
                    if (event.mode.from == AuthFrom.Hotel) {
                        // Emits the hotel id and name carried by the event, not this view model's
                        // own fields.
                        _showSaveWithNotes.value = event.hotelId to event.hotelName
                    }
                }
            }
        }
    }

    fun addToStaylist(note: String) {
        uiScope.plus(addPlaceToStaylistErrorHandler).launch {
            // An empty hotelId ends the coroutine without touching state or analytics.
            if (hotelId.isEmpty()) return@launch
            // Maps the -1 sentinel to null, so staylistId -1 passes null and 42 passes 42.
            val id = if (staylistId != -1) staylistId else null
            val staylist = staylistsInteractor.addToLatestStaylist(hotelId, note, id)
            // The note analytics event fires only when a note was entered.
            if (note.isNotEmpty()) {
                analyticsManager.logAddNoteFromLike(
                    hotelTitle,
                    staylist.title,
                    note,
                    staylist.collaborationHost
                )
            }
            staylisted = true
            _showStaylistSnackbar.value = staylist
            // Broadcasts the add with isAddedToAnyList set to true, so collectors whose hotelId
            // matches update their state.
            staylistNotifier.send(AddToStaylistEvent(true, hotelId))

            analyticsManager.logAddToStaylist(hotelTitle, from)
            analyticsManager.logAddHotelStayList(hotelTitle, staylist.title)
        }
    }

    private fun handleAddToStaylistEvent(event: AddToStaylistEvent) {
        // Events for other hotels are ignored, so one popup's add does not change another hotel's
        // state.
        if (hotelId == event.hotelId) {
            staylisted = event.isAddedToAnyList
            _updateStaylistState.value = staylisted
        }
    }

    fun logChangelistClick(hotel: String, staylist: String) {
        analyticsManager.logChangelistClick(hotel, staylist)
    }

    // On failure, restores the previous staylist state in the UI
    private val addPlaceToStaylistErrorHandler = CoroutineExceptionHandler { _, exception ->
        if (exception is SSError.StaylistLimitException) {
            // Only the staylist limit error gets a message; any other failure just re-emits the
            // state.
            _errorAddToStaylist.value = R.string.core_staylist_limit_error
        }
        // If the failure came before staylisted was set, this re-emits the earlier value.
        _updateStaylistState.value = staylisted
    }
}
