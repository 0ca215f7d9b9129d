/*
 * Backs a screen where the user picks which staylists a place belongs to, and creates, renames or
 * deletes staylists. Each operation launches a coroutine on uiScope combined with its own
 * exception handler, toggles a progress LiveData, calls the interactor, then posts a result or an
 * error message through observable fields. The cell list in _staylists is the shared state:
 * getStaylists fills it, createStaylist appends to it, and saveStaylists reads the selected flags
 * from it to decide what to send. placeId and placeName should be set before getStaylists or
 * saveStaylists run, since both pass them on.
 */
package me.dravezo.core.presentation.global.staylist.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.CreateStaylistEvent
import me.dravezo.core.system.staylistnotifier.DeleteStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.staylistnotifier.UpdateStaylistEvent

class StaylistsViewModel(
    private val interactor: StaylistsInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val resourceManager: ResourceManager,
    private val staylistNotifier: StaylistNotifier,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * Set when exactly one list comes back selected or when a list is created; saveStaylists
     * stores its id as the last used staylist and then clears it.
     */
    var lastSelectedStaylist: Staylist? = null
    var placeId: String = ""
    var placeName: String = ""
    /**
     * Title from the most recent logChangeListSelect call, sent with the done event in
     * saveStaylists; it stays empty if no list was tapped.
     */
    private var lastStaylist: String = ""


    /**
     * Holds the staylists as cells, with a CreateNewStaylist cell kept as the last entry.
     */
    private val _staylists = MutableLiveData<List<StaylistCell>>()
    val staylists: LiveData<List<StaylistCell>>
        get() = _staylists

    private val _errorGetStaylists = SingleEventLiveData<String>()
    val errorGetStaylists: LiveData<String>
        get() = _errorGetStaylists

    private val _showGetStaylistsProgress = MutableLiveData<Boolean>()
    val showGetStaylistsProgress: LiveData<Boolean>
        get() = _showGetStaylistsProgress


    private val _staylistsSaved = SingleEventLiveData<Unit>()
    val staylistsSaved: LiveData<Unit>
        get() = _staylistsSaved

    private val _errorSaveStaylists = SingleEventLiveData<String>()
    val errorSaveStaylists: LiveData<String>
        get() = _errorSaveStaylists

    private val _showSaveStaylistProgress = MutableLiveData<Boolean>()
    val showSaveStaylistProgress: LiveData<Boolean>
        get() = _showSaveStaylistProgress

    private val _staylistCreated = SingleEventLiveData<Unit>()
    val staylistCreated: LiveData<Unit>
        get() = _staylistCreated

    private val _errorCreateStaylist = SingleEventLiveData<String>()
    val errorCreateStaylist: LiveData<String>
        get() = _errorCreateStaylist

    private val _showCreateStaylistProgress = MutableLiveData<Boolean>()
    val showCreateStaylistProgress: LiveData<Boolean>
        get() = _showCreateStaylistProgress


    private val _closeStaylistEdit = SingleEventLiveData<Unit>()
    val closeStaylistEdit: LiveData<Unit>
        get() = _closeStaylistEdit

    private val _errorEditStaylist = SingleEventLiveData<String>()
    val errorEditStaylist: LiveData<String>
        get() = _errorEditStaylist

    private val _showEditStaylistProgress = MutableLiveData<Boolean>()
    val showEditStaylistProgress: LiveData<Boolean>
        get() = _showEditStaylistProgress


    /**
     * Maps a failure of getStaylists to a message: internet errors get the no connection text and
     * anything else gets the generic text, and the progress flag is reset so the spinner does not
     * stay on. The three handlers below follow the same pattern for their own error and progress
     * fields.
     */
    private val getStaylistsErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorGetStaylists.value =
            if (exception.isInternetError()) resourceManager.getString(R.string.error_slow_or_no_internet_connection) else resourceManager.getString(
                R.string.error_something_went_wrong
            )
        _showGetStaylistsProgress.value = false
    }

    private val createStaylistErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorCreateStaylist.value =
            if (exception.isInternetError()) resourceManager.getString(R.string.error_slow_or_no_internet_connection) else resourceManager.getString(
                R.string.error_something_went_wrong
            )
        _showCreateStaylistProgress.value = false
    }

    private val saveStaylistsErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorSaveStaylists.value =
            if (exception.isInternetError()) resourceManager.getString(R.string.error_slow_or_no_internet_connection) else resourceManager.getString(
                R.string.error_something_went_wrong
            )
        _showSaveStaylistProgress.value = false
    }

    private val editStaylistsErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorEditStaylist.value =
            if (exception.isInternetError()) resourceManager.getString(R.string.error_slow_or_no_internet_connection) else resourceManager.getString(
                R.string.error_something_went_wrong
            )
        _showEditStaylistProgress.value = false
    }


    fun getStaylists() {
        (uiScope + getStaylistsErrorHandler).launch {
            _showGetStaylistsProgress.value = true
            val staylists = interactor.getStaylists(placeId)
            // The CreateNewStaylist cell is appended after the real lists, so two lists from the
            // interactor give three cells.
            _staylists.value = staylists.map { StaylistCell.Staylist(it) }.toMutableList<StaylistCell>().apply {
                add(StaylistCell.CreateNewStaylist)
            }
            _showGetStaylistsProgress.value = false
            // Only a single selected list is remembered; with zero, two or more selected,
            // lastSelectedStaylist keeps its previous value.
            val selectedStaylists = staylists.filter { it.selected }
            if (selectedStaylists.size == 1) {
                lastSelectedStaylist = selectedStaylists.first()
            }
        }
    }

    fun createStaylist(name: String, emoji: String) {
        // Empty input is rejected before any request, and no error is posted.
        if (name.isEmpty() || emoji.isEmpty()) return
        (uiScope + createStaylistErrorHandler).launch {
            _showCreateStaylistProgress.value = true
            val newStaylist = interactor.createStaylist(name, emoji)
            // If the list was never loaded, the new staylist is not inserted locally, but the
            // notifier event and analytics below still fire.
            if (_staylists.value != null) {
                // Marked selected so the place goes into it on the next save; saveStaylists
                // includes it whenever this differs from its saved flag.
                newStaylist.selected = true
                _staylists.value = _staylists.value!!.toMutableList().apply {
                    // Removing and re-adding the trailing CreateNewStaylist cell keeps it last, so
                    // [A, B, New] becomes [A, B, C, New].
                    if (last() is StaylistCell.CreateNewStaylist) {
                        removeAt(lastIndex)
                    }
                    add(StaylistCell.Staylist(newStaylist))
                    add(StaylistCell.CreateNewStaylist)
                }
            }
            staylistNotifier.send(CreateStaylistEvent(newStaylist))
            logDoneCreateStaylist(newStaylist.id, name)
            _staylistCreated.value = Unit
            _showCreateStaylistProgress.value = false
            lastSelectedStaylist = newStaylist
        }
    }

    /**
     * Reads nights count, booking window and start date from stored preferences so the creation
     * event carries the current search context.
     */
    private fun logDoneCreateStaylist(staylistId: Int, staylistTitle: String) {
        val nightsCount = getNightsCount(preferencesManager)
        val bookingWindow = getBookingWindow(preferencesManager)
        val startDate = preferencesManager.startDate.formatForAnalytics()
        analyticsManager.logDoneCreateStaylist(
            staylistId,
            staylistTitle,
            nightsCount,
            bookingWindow,
            startDate
        )
    }

    fun editStaylist(staylistId: Int, emoji: String, name: String) {
        if (name.isEmpty() || emoji.isEmpty()) return
        // Unlike create, the progress flag is set synchronously before the coroutine is launched.
        _showEditStaylistProgress.value = true
        (uiScope + editStaylistsErrorHandler).launch {
            val updatedStaylist = interactor.updateStaylist(staylistId, name, emoji)
            staylistNotifier.send(UpdateStaylistEvent(updatedStaylist))
            _closeStaylistEdit.value = Unit
            _showEditStaylistProgress.value = false
        }
    }

    /**
     * Shares the edit error handler, progress flag and close signal with editStaylist, so the view
     * reacts to a delete the same way as to a rename.
     */
    fun deleteStaylist(staylistId: Int) {
        _showEditStaylistProgress.value = true
        (uiScope + editStaylistsErrorHandler).launch {
            interactor.deleteStaylist(staylistId)
            staylistNotifier.send(DeleteStaylistEvent(staylistId))
            _closeStaylistEdit.value = Unit
            _showEditStaylistProgress.value = false
        }
    }

    fun saveStaylists() {
        // There is nothing to save until getStaylists or createStaylist has filled the list.
        if (_staylists.value == null) return

        // Logged before the change check, so it is sent even when nothing changed.
        analyticsManager.logChangeListDone(lastStaylist, placeName)

        val staylists =
            _staylists.value!!.filterIsInstance<StaylistCell.Staylist>().map { it.staylist }
                .toMutableList()
        // Only lists whose selected flag differs from saved are sent, as id to selected pairs;
        // with A selected and saved, B selected but not saved, and C saved but not selected, this
        // gives [(B, true), (C, false)].
        val staylistsToSave =
            staylists.filter { it.selected != it.saved }.map { it.id to it.selected }

        // With no changes the saved signal is posted at once, and no request or notifier event is
        // made.
        if (staylistsToSave.isEmpty()) {
            _staylistsSaved.value = Unit
            return
        }

        (uiScope + saveStaylistsErrorHandler).launch {
            _showSaveStaylistProgress.value = true
            interactor.addPlaceToStaylists(placeId, staylistsToSave)

            // Logged as a removal only when every changed pair is false, meaning the place was
            // only taken out of lists.
            if (staylistsToSave.firstOrNull { it.second } == null) {
                analyticsManager.logRemoveFromStaylist(placeName)
            }

            // Counted over all lists, not only the changed ones, so it tells whether the place
            // remains in at least one list after saving.
            val placeInAnySelectedLists = staylists.count { it.selected } > 0
            staylistNotifier.send(
                AddToStaylistEvent(
                    placeInAnySelectedLists,
                    placeId
                )
            )

            // Persisted only after the request returns; if it throws, the handler runs and
            // lastSelectedStaylist is kept for a later save.
            lastSelectedStaylist?.let {
                preferencesManager.lastStaylistId = it.id
                lastSelectedStaylist = null
            }

            _staylistsSaved.value = Unit
            _showSaveStaylistProgress.value = false
        }
    }

    fun logEnterStaylistName() {
        analyticsManager.logEnterStaylistName()
    }

    fun logAddStaylistEmoji() {
        analyticsManager.logAddStaylistEmoji()
    }

    /**
     * Sends the same preference-derived context as logDoneCreateStaylist, but to the
     * create-new-staylist event.
     */
    fun logCreateStaylist() {
        val nightsCount = getNightsCount(preferencesManager)
        val bookingWindow = getBookingWindow(preferencesManager)
        val startDate = preferencesManager.startDate.formatForAnalytics()
        analyticsManager.logCreateNewStaylist(nightsCount, bookingWindow, startDate)
    }

    /**
     * Remembers the title so saveStaylists can report the last list tapped.
     */
    fun logChangeListSelect(staylistTitle: String) {
        lastStaylist = staylistTitle
        analyticsManager.logChangeListSelect(staylistTitle)
    }

    fun logDeleteStaylist(staylistTitle: String) {
        analyticsManager.logDeleteStaylist(staylistTitle)
    }

    fun logSaveStaylistEdit(title: String) {
        analyticsManager.logSaveStaylistEdit(title)
    }

    fun logChangeNameStaylist() {
        analyticsManager.logChangeNameStaylist()
    }

    fun logChangeEmojiStaylist() {
        analyticsManager.logChangeEmojiStaylist()
    }
}
