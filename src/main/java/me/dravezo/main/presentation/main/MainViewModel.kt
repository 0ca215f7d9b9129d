/*
 * Drives the main screen by keeping a list of MainCell values in _uiData and rebuilding that list
 * whenever data or settings change. Each update copies the current list, swaps, removes or adds
 * cells, and then assigns the new list so observers see it. Four methods run on ON_CREATE:
 * initCells seeds the list, getBanners and getStartData fill in server data, and observeEvents
 * starts the event collectors. getBanners and getStartData only update the screen if the list
 * already exists; before that their results are dropped. Notifier events for sign-in or sign-out,
 * search settings, invite rewards and staylist changes lead back into the same list-rebuilding
 * methods.
 */
package me.dravezo.main.presentation.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.NewsGroup
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.VersionHolder
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.Destination
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.DatesChangedEvent
import me.dravezo.core.system.appnotifier.GuestsRoomsChangedEvent
import me.dravezo.core.system.appnotifier.SignInEvent
import me.dravezo.core.system.appnotifier.SignOutEvent
import me.dravezo.core.system.staylistnotifier.DeleteStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.usernotifier.GetRewardsFromInvite
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.main.domain.interactor.MainInteractor
import me.dravezo.main.presentation.main.adapters.MainCell
import me.dravezo.main.presentation.main.banners.BannerCell

class MainViewModel(
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    internal val resourceManager: ResourceManager,
    internal val interactor: MainInteractor,
    private val appNotifier: AppNotifier,
    private val userNotifier: UserNotifier,
    private val staylistNotifier: StaylistNotifier,
    private val versionHolder: VersionHolder
) : BaseViewModel() {
    /**
     * Internal so code outside the class can post one-shot error messages to it;
     * getBannersErrorHandler also writes to it through the base handler.
     */
    internal val _getBannersError = SingleEventLiveData<String>()
    /**
     * Only the timing of each emission matters, and the timestamp value is never read. It has no
     * replay or buffer, so emit waits for the debounce collector, and anything emitted before that
     * collector subscribes is lost.
     */
    internal val staylistSyncChannel = MutableSharedFlow<Long>()

    /**
     * Replaced as a whole list on every successful banner load, whether or not the screen list
     * exists yet.
     */
    var newsGroups = ArrayList<NewsGroup>()

    /**
     * Stays null until initCells runs, and every writer assigns a fresh copy rather than changing
     * a list that observers have already received.
     */
    private val _uiData = MutableLiveData<List<MainCell>>()
    val uiData: LiveData<List<MainCell>>
        get() = _uiData

    /**
     * One-shot event; showStoriesIfNeeded only posts to it while someone is observing.
     */
    private val _showStories = SingleEventLiveData<Unit>()
    val showStories: LiveData<Unit>
        get() = _showStories

    private val _showGetRewardsFromInvite = SingleEventLiveData<Boolean>()
    val showGetRewardsFromInvite: LiveData<Boolean>
        get() = _showGetRewardsFromInvite

    val getBannersError: LiveData<String>
        get() = _getBannersError

    private val getBannersErrorHandler = CoroutineExceptionHandler { _, throwable ->
        handleBaseCoroutineException(_getBannersError, throwable, resourceManager)
    }

    /**
     * Any failure in getStartData's coroutine, including one from either async call, ends up here
     * and replaces the booking area with the Service cell.
     */
    private val getBookingsErrorHandler = CoroutineExceptionHandler { _, _ ->
        showServicesCell()
    }

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // The early return skips all four launches, not just the one stored in eventsJob, so a
        // recreated fragment does not get duplicate collectors.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            appNotifier.notifier.collect { event -> handleAppEvent(event) }
        }

        uiScope.launch {
            // Only GetRewardsFromInvite events are forwarded; all other user events are ignored.
            userNotifier.notifier
                .collect { event ->
                    if (event is GetRewardsFromInvite) handleGetRewardsFromInviteEvent(event.available)
                }
        }

        uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                if (event is DeleteStaylistEvent) {
                    // A deletion reloads right away; every other staylist event goes through the
                    // debounced channel.
                    reloadRecentStaylist()
                } else {
                    // This suspends the staylist collector until the debounce collector has taken
                    // the value.
                    staylistSyncChannel.emit(System.currentTimeMillis())
                }
            }
        }

        // Bursts of staylist changes trigger a single reload once they settle
        uiScope.launch {
            staylistSyncChannel
                .asSharedFlow()
                .debounce(3000)
                .collect {
                    reloadRecentStaylist()
                }
        }
    }

    internal fun handleAppEvent(event: AppEvent) {
        // Used as a statement, so any other AppEvent subtype is ignored.
        when (event) {
            is SignInEvent -> getStartData()
            is SignOutEvent -> showServicesCell()
            is DatesChangedEvent -> onDatesChanged()
            is GuestsRoomsChangedEvent -> onGuestsRoomsChanged()
        }
    }

    internal fun handleGetRewardsFromInviteEvent(available: Boolean) {
        _showGetRewardsFromInvite.value = available
    }

    fun getSavedDestination(): Destination = preferencesManager.destination

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getBanners() {
        uiScope.launch(getBannersErrorHandler) {
            val bannerResponse = interactor.getBanners()
            // A copy, so later changes to the response list do not affect this field.
            newsGroups = ArrayList(bannerResponse.news)

            val currentCells = _uiData.value
            if (currentCells != null) {
                val newCellsList = ArrayList(currentCells)
                // Only the first Banners cell is updated, and its skeleton placeholders are
                // replaced with one banner per news group. If there is no Banners cell, an
                // unchanged copy is still posted.
                val bannersCellIndex = newCellsList.indexOfFirst { it is MainCell.Banners }
                if (bannersCellIndex != -1) {
                    val bannersCell = newCellsList[bannersCellIndex] as MainCell.Banners
                    newCellsList[bannersCellIndex] = bannersCell.copy(cells = newsGroups.map { BannerCell.Banner(it) })
                }
                _uiData.value = newCellsList
            }

            // The 3 s wait lets the banners appear before stories might open. Because it runs in
            // uiScope, it is cancelled with that scope.
            delay(3000)
            showStoriesIfNeeded(bannerResponse.releases)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getStartData() {
        // When the user is not authorized, nothing is loaded and the Service cell from initCells
        // stays.
        if (isAuthorized()) {
            showBookingOrdersSkeleton()

            uiScope.launch(getBookingsErrorHandler) {
                // Both requests run at the same time, and awaitAll waits for both. If one fails,
                // the other is cancelled and the error goes to getBookingsErrorHandler.
                val deferredData = awaitAll(
                    async { interactor.getBookings() },
                    async { interactor.getRecentStaylist() }
                )

                // Results come back untyped, so each is cast by its position. Swapping the async
                // calls above would make both casts produce null.
                val bookings = deferredData.firstOrNull() as? List<BookingOrder>
                val staylist = deferredData.getOrNull(1) as? Staylist

                val currentCells = _uiData.value
                if (currentCells != null) {
                    val newCellsList = ArrayList(currentCells)
                    // Clears the whole booking area, including the skeleton, so it can be rebuilt
                    // from these results alone.
                    newCellsList.removeAll { it is MainCell.BookingSkeleton || it is MainCell.BookingOrder || it is MainCell.RecentStaylist || it is MainCell.Service }

                    // Priority is bookings, then staylist, then services. For example, empty
                    // bookings with a non-null staylist show RecentStaylist.
                    if (!bookings.isNullOrEmpty()) {
                        newCellsList.addAll(bookings.map { MainCell.BookingOrder(it) })
                    } else if (staylist != null) {
                        // Falls back to 0 when no user is stored.
                        val userId = preferencesManager.user?.id ?: 0
                        newCellsList += MainCell.RecentStaylist(staylist, userId)
                    } else {
                        newCellsList += MainCell.Service
                    }
                    _uiData.value = newCellsList
                }
            }
        }
    }

    /**
     * Does nothing if the list is not set yet or a skeleton is already showing. A RecentStaylist
     * cell is left in place until getStartData replaces it.
     */
    private fun showBookingOrdersSkeleton() {
        val newCellsList = _uiData.value
        if (newCellsList != null && newCellsList.none { it is MainCell.BookingSkeleton }) {
            val mutableNewCellsList = ArrayList(newCellsList)
            mutableNewCellsList.removeAll { it is MainCell.Service || it is MainCell.BookingOrder }
            mutableNewCellsList.add(MainCell.BookingSkeleton)
            _uiData.value = mutableNewCellsList
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.MainScreen)
    }

    /**
     * Requires both a stored user and a non-empty token.
     */
    fun isAuthorized() = preferencesManager.run { user != null && token.isNotEmpty() }

    fun getMyUser() = preferencesManager.user?.mapToDomain()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun initCells() {
        // Builds a brand-new list, dropping anything set earlier.
        val newCellsList = ArrayList<MainCell>()

        // Four placeholders stand in until getBanners replaces them.
        newCellsList.add(
            MainCell.Banners(
                listOf(
                    BannerCell.Skeleton,
                    BannerCell.Skeleton,
                    BannerCell.Skeleton,
                    BannerCell.Skeleton
                )
            )
        )

        newCellsList.add(
            MainCell.Search(
                destination = getSavedDestination().title,
                rooms = if (preferencesManager.rooms > 0) preferencesManager.rooms else 1,
                adults = if (preferencesManager.adults > 0) preferencesManager.adults else 2,
                children = preferencesManager.children,
                startDate = preferencesManager.startDate,
                finishDate = preferencesManager.finishDate
            )
        )

        if (isAuthorized()) newCellsList.add(MainCell.BookingSkeleton)
        else newCellsList.add(MainCell.Service)

        _uiData.value = newCellsList
    }

    fun onApplyFilters(rooms: Int, adults: Int, children: Int) {
        // Nothing happens before initCells has set the list.
        val newCellsList = ArrayList(_uiData.value ?: return)
        val searchIndex = newCellsList.indexOfFirst { it is MainCell.Search }
        if (searchIndex != -1) {
            val searchCell = newCellsList[searchIndex] as MainCell.Search
            // The given values are used as they are, with none of the fallbacks that the
            // preference-based methods apply.
            newCellsList[searchIndex] = searchCell.copy(rooms = rooms, adults = adults, children = children)
        }
        _uiData.value = newCellsList
    }

    fun updateDestinationSearch() {
        val newCellsList = ArrayList(_uiData.value ?: return)
        val searchIndex = newCellsList.indexOfFirst { it is MainCell.Search }
        if (searchIndex != -1) {
            // Rebuilds the whole Search cell from preferences, so dates and guest counts are
            // refreshed along with the destination.
            newCellsList[searchIndex] = MainCell.Search(
                destination = getSavedDestination().title,
                rooms = if (preferencesManager.rooms > 0) preferencesManager.rooms else 1,
                adults = if (preferencesManager.adults > 0) preferencesManager.adults else 2,
                children = preferencesManager.children,
                startDate = preferencesManager.startDate,
                finishDate = preferencesManager.finishDate
            )
        }
        _uiData.value = newCellsList
    }

    private fun onDatesChanged() {
        val newCellsList = ArrayList(_uiData.value ?: return)
        val searchIndex = newCellsList.indexOfFirst { it is MainCell.Search }
        if (searchIndex != -1) {
            val searchCell = newCellsList[searchIndex] as MainCell.Search
            // Only the dates change, and the other search fields keep their current values.
            newCellsList[searchIndex] = searchCell.copy(
                startDate = preferencesManager.startDate,
                finishDate = preferencesManager.finishDate
            )
        }
        _uiData.value = newCellsList
    }

    private fun onGuestsRoomsChanged() {
        val newCellsList = ArrayList(_uiData.value ?: return)
        val searchIndex = newCellsList.indexOfFirst { it is MainCell.Search }
        if (searchIndex != -1) {
            newCellsList[searchIndex] = (newCellsList[searchIndex] as MainCell.Search).copy(
                rooms = if (preferencesManager.rooms > 0) preferencesManager.rooms else 1,
                adults = if (preferencesManager.adults > 0) preferencesManager.adults else 2,
                children = preferencesManager.children
            )
        }
        _uiData.value = newCellsList
    }

    internal fun showServicesCell() {
        val newCellsList = ArrayList(_uiData.value ?: return)
        // Unlike getStartData, this keeps any Service cell already present and only adds one if
        // none exists, so at most one is appended at the end.
        newCellsList.removeAll { it is MainCell.BookingSkeleton || it is MainCell.BookingOrder || it is MainCell.RecentStaylist }
        if (!newCellsList.any { it is MainCell.Service }) {
            newCellsList += MainCell.Service
        }
        _uiData.value = newCellsList
    }

    private fun showStoriesIfNeeded(releases: List<String>) {
        val versionName = versionHolder.versionName
        // Stories open only when the current version is listed in releases and has not been
        // recorded yet. Since releases holds non-null strings, a null versionName never gets past
        // this check.
        if (releases.contains(versionName) && versionName != preferencesManager.storiesWereShownForVersion) {
            if (_showStories.hasActiveObservers()) _showStories.value = Unit
            // The version is recorded even when no one is observing, so the stories are skipped
            // for this version rather than saved for later.
            preferencesManager.storiesWereShownForVersion = versionName!!
        }
    }

    internal fun reloadRecentStaylist() {
        // Does nothing unless a RecentStaylist cell is currently showing. A null staylist from the
        // server switches the area to services.
        uiScope.launch {
            try {
                val cellsCurrentList = ArrayList(_uiData.value!!)
                val staylistCellIndex = cellsCurrentList.indexOfFirst { it is MainCell.RecentStaylist }
                if (staylistCellIndex == -1) return@launch

                val staylist = interactor.getRecentStaylist()
                if (staylist == null) showServicesCell()
                else {
                    val userId = preferencesManager.user?.id ?: 0
                    // Reads the list again after the network call, because other updates may have
                    // changed it while this one was suspended.
                    val latestCells = ArrayList(_uiData.value!!)
                    val latestIndex = latestCells.indexOfFirst { it is MainCell.RecentStaylist }
                    if (latestIndex != -1) {
                        latestCells[latestIndex] = MainCell.RecentStaylist(staylist, userId)
                        _uiData.value = latestCells
                    }
                }
            } catch (e: Exception) {
                // Any exception, including the one thrown by !! when the list is not set yet, is
                // printed and leaves the list as it was.
                e.printStackTrace()
            }
        }
    }

    /**
     * Each log method forwards one call to analyticsManager.
     */
    fun logOnProfileClick() {
        analyticsManager.logProfileClick()
    }

    fun logOpenDestination(destination: String) {
        analyticsManager.logSearchDestination(destination)
    }

    fun logOpenSearch() {
        analyticsManager.logSearchClick()
    }

    fun logInfoStoryClick() {
        analyticsManager.logInfoStoryClick()
    }

    fun logViewConfirmation() {
        analyticsManager.logViewConfirmationMainScreen()
    }

    fun logAskAQuestion() {
        analyticsManager.logAskQuestion()
    }

    fun logOpenChat() {
        analyticsManager.logOpenChatMainScreen()
    }
}
