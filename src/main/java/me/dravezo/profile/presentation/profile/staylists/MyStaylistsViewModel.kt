/*
 * Holds the cells shown for one user's staylists. It loads them once from the interactor, then
 * patches the list in place as create, update and delete events arrive from the notifier. userId
 * must be set before ON_RESUME calls getStaylists, because both the load and isMyProfile compare
 * against it. ON_CREATE starts a single event collector, and ON_RESUME loads only while no list is
 * held. Every non-empty list has the same layout: a Create cell on the signed-in user's own
 * profile, then the staylist cells, then a trailing Space cell.
 */
package me.dravezo.profile.presentation.profile.staylists

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.staylistnotifier.CreateStaylistEvent
import me.dravezo.core.system.staylistnotifier.DeleteStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.staylistnotifier.UpdateStaylistEvent
import me.dravezo.profile.domain.interactor.ProfileInteractor

class MyStaylistsViewModel(
    private val interactor: ProfileInteractor,
    private val appNotifier: AppNotifier,
    private val resourceManager: ResourceManager,
    private val staylistNotifier: StaylistNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * Stops a second load from starting while one is running; it is cleared on both success and
     * failure.
     */
    private var isLoading: Boolean = false
    /**
     * Read by getStaylists and isMyProfile, so it must be assigned before the first resume.
     */
    var userId: Int = -1

    private val _uiData = MutableLiveData<List<ProfileStaylistCell>>()
    val uiData: LiveData<List<ProfileStaylistCell>> get() = _uiData

    private val _errorGetStaylists = SingleEventLiveData<String>()
    val errorGetStaylists: LiveData<String> get() = _errorGetStaylists

    private val _showEmptyStaylists = MutableLiveData<Boolean>()
    val showEmptyStaylists: LiveData<Boolean> get() = _showEmptyStaylists

    /**
     * On failure it posts the error once and resets the flag and the progress; because _uiData
     * stays null, the next ON_RESUME retries the load.
     */
    private val getStaylistsErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorGetStaylists, exception, resourceManager)
        isLoading = false
        showProgress.value = false
    }

    // One collector per view model; observeEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // The Elvis operator keeps the existing job, so a repeat ON_CREATE does not add a second
        // collector.
        eventsJob = eventsJob ?: uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                when (event) {
                    is UpdateStaylistEvent -> handleUpdateStaylistEvent(event.staylist)
                    is DeleteStaylistEvent -> handleDeleteStaylistEvent(event.staylistId)
                    is CreateStaylistEvent -> {
                        // New staylists are only added on the user's own profile.
                        if (isMyProfile()) {
                            handleCreateStaylistEvent(event.staylist)
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun getStaylists() {
        // Loads once per view model; after success, later resumes keep the cached list and rely on
        // events for changes.
        if (_uiData.value == null && isLoading.not()) {
            isLoading = true
            showProgress.value = true
            _showEmptyStaylists.value = false
            (uiScope + getStaylistsErrorHandler).launch {
                val staylists = interactor.getStaylists(userId)
                val cells = arrayListOf<ProfileStaylistCell>()
                // An empty result gives an empty cell list plus the empty flag, with no Create or
                // Space cell.
                if (staylists.isEmpty()) {
                    _showEmptyStaylists.value = true
                } else {
                    if (isMyProfile()) {
                        cells.add(ProfileStaylistCell.Create)
                    }
                    cells.addAll(staylists.map { ProfileStaylistCell.Staylist(it) })
                    cells.add(ProfileStaylistCell.Space)
                }
                _uiData.value = cells
                showProgress.value = false
                isLoading = false
            }
        }
    }

    fun isMyProfile(): Boolean {
        // False when no user is stored, since null never equals an Int.
        return preferencesManager.user?.id == userId
    }

    private fun handleUpdateStaylistEvent(staylist: Staylist) {
        if (_uiData.value != null && _uiData.value!!.isNotEmpty()) {
            // Copies into a new list so observers receive a fresh instance rather than the current
            // value mutated in place.
            val items = arrayListOf(*_uiData.value!!.toTypedArray())
            val index = items.indexOfFirst {
                it is ProfileStaylistCell.Staylist && it.staylist.id == staylist.id
            }
            // Events for staylists not in this list are ignored.
            if (index != -1) {
                items[index] = ProfileStaylistCell.Staylist(staylist)
                _uiData.value = items
            }
        }
    }

    private fun handleDeleteStaylistEvent(staylistId: Int) {
        if (_uiData.value != null && _uiData.value!!.isNotEmpty()) {
            val items = arrayListOf(*_uiData.value!!.toTypedArray())
            val index = items.indexOfFirst {
                it is ProfileStaylistCell.Staylist && it.staylist.id == staylistId
            }
            if (index != -1) {
                items.removeAt(index)
                // For example, on another user's profile, [Staylist, Space] loses its staylist and
                // becomes [Space], and then [].
                if (items.size == 1 && items.first() is ProfileStaylistCell.Space) {
                    items.removeAt(0)
                }
                // Covers the own profile, where [Create, Staylist, Space] drops to [Create, Space]
                // with no staylist left.
                if (items.filterIsInstance<ProfileStaylistCell.Staylist>().isEmpty()) {
                    _showEmptyStaylists.value = true
                    _uiData.value = listOf()
                } else {
                    _uiData.value = items
                }
            }
        }
    }

    private fun handleCreateStaylistEvent(staylist: Staylist) {
        // Events that arrive before the first load finishes are dropped.
        if (_uiData.value != null) {
            val items = arrayListOf(*_uiData.value!!.toTypedArray())
            if (items.isNotEmpty()) {
                // Space is an object, so this removes the trailing spacer; the new staylist goes
                // before it and Space stays last.
                items.remove(ProfileStaylistCell.Space)
                items.add(ProfileStaylistCell.Staylist(staylist))
                items.add(ProfileStaylistCell.Space)
            } else {
                // An empty list means the empty state was showing, so the own-profile layout is
                // rebuilt with Create first.
                _showEmptyStaylists.value = false
                items.add(ProfileStaylistCell.Create)
                items.add(ProfileStaylistCell.Staylist(staylist))
                items.add(ProfileStaylistCell.Space)
            }
            _uiData.value = items
        }
    }

    fun logOnStaylistClick(staylist: Staylist) {
        analyticsManager.logStaylistClick(staylist.title)
    }

    /**
     * The nights count, booking window and start date are all taken from stored preferences.
     */
    fun logCreateStaylist() {
        analyticsManager.logCreateNewStaylist(
            getNightsCount(preferencesManager),
            getBookingWindow(preferencesManager),
            preferencesManager.startDate.formatForAnalytics()
        )
    }

}
