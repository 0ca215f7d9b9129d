/*
 * Drives a staylist screen: getHotels loads the staylist and its hotel previews, turns them into a
 * list of StaylistCell values and publishes that list through uiData. Price, detail, static map
 * and YouTube requests then patch single Hotel cells in that list by hotel id. Each patch copies
 * the current list, replaces the matching cell and sets uiData again, so the latest value in
 * uiData is the state every method reads and writes. Scroll positions arrive through
 * handleTasksOnRecyclerScroll, pass a 400 ms debounce set up in observeQuery, and then select the
 * next batch of ids from hotelsWithoutPrice through the pending hotels collector. Events from the
 * staylist, app and notes notifiers update the title, roles, action buttons, favourites and notes.
 * Most of these handlers find nothing to change until getHotels has put Hotel cells into uiData,
 * and several read the lateinit staylist, which getHotels assigns.
 */
package me.dravezo.staylist.presentation.staylist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.PendingHotelsCollector
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.domain.entity.StaticMapState
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.formatForDeeplink
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppEvent
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.OpenReferralBottomSheetEvent
import me.dravezo.core.system.notesnotifier.AddNewNoteEvent
import me.dravezo.core.system.notesnotifier.DeleteNoteEvent
import me.dravezo.core.system.notesnotifier.EditNoteEvent
import me.dravezo.core.system.notesnotifier.NotesNotifier
import me.dravezo.core.system.staylistnotifier.StaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.staylist.addToStaylist as addToLatestStaylist

/**
 * FlowPreview is required because debounce, used in observeQuery, carries that opt-in marker in
 * kotlinx.coroutines. Callers set staylistId before getHotels runs; it starts at -1, and getHotels
 * sends whatever value it holds to the interactor.
 */
@FlowPreview
class StaylistViewModel(
    private val staylistInteractor: StaylistInteractor,
    private val notesNotifier: NotesNotifier,
    internal val staylistsInteractor: StaylistsInteractor,
    internal val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager,
    internal val staylistNotifier: StaylistNotifier,
    private val appNotifier: AppNotifier,
    private val hotelsCollector: PendingHotelsCollector,
    internal val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    /**
     * Assigned by getHotels from the response and replaced by joinStaylist and several event
     * handlers. Reading it before the first assignment throws
     * UninitializedPropertyAccessException, which matters for showAuthor,
     * displayActionButtonsBasedOnRole and the analytics loggers.
     */
    lateinit var staylist: Staylist
    var offset = 0
    /**
     * True while a price request from getHotelPrices is in flight. startLoadingPrices and
     * reloadStaticMaps return early while it is set, so scrolling does not start a second batch
     * while one is running.
     */
    private var isLoadingPrice = false
    /**
     * Set true at the start of getHotels and false once its result is shown;
     * getHotelsPreviewErrorHandler also clears it.
     */
    var isLoading = false
        internal set
    /**
     * Set while generateStaylistLinkForInvite waits for a link; it is cleared after the link call
     * returns and in linkForInviteErrorHandler.
     */
    internal var isInviteInProgress = false
    var isErrorLoading = false
        private set
    /**
     * Compared with the ids carried by incoming events to decide whether those events apply to
     * this screen.
     */
    var staylistId: Int = -1
    /**
     * Kept apart from staylist so that an UpdateStaylistInfo event can detect a change. getHotels
     * fills them only while either one is still empty.
     */
    var staylistTitle = ""
    var staylistEmoji = ""
    var origin: String? = null
    /**
     * Epoch milliseconds at the start of getHotels, used to log the load time.
     */
    private var startLoadTime: Long = 0
    /**
     * Cached after the first successful request, so later invite taps reuse it without calling the
     * interactor again.
     */
    internal var inviteLink: String? = null

    /**
     * The tab applied to every Hotel cell. onNewTabSelected stores it even before cells exist, so
     * getHotels can apply it; getHotels falls back to PHOTOS when it is null.
     */
    var tabState: StaylistTabState? = StaylistTabState.PHOTOS
        private set
    /**
     * Set by a LaunchedFromDeeplinkEvent; it makes displayActionButtonsBasedOnRole offer Join
     * instead of Save to users who can't edit.
     */
    var isFromInviteLink = false

    /**
     * Both maps are keyed by preview. getHotels clears them on every reload, and
     * getHotelErrorHandler removes a preview from tasks when its coroutine fails.
     */
    internal val tasks = hashMapOf<HotelPreview, Boolean>()
    internal val retryCounters = hashMapOf<HotelPreview, Int>()
    private val loadPriceChannel = MutableSharedFlow<Long>() // This is a trigger for load hotel's price and details jobs
    /**
     * Previews from the last getHotels, in response order. The collector reads their price and map
     * states to choose which ids still need loading, so updateHotelPriceStateForLoading and
     * clearStaticMaps edit this list rather than the UI cells.
     */
    private val hotelsWithoutPrice = arrayListOf<HotelPreview>()
    /**
     * A position in the cell list, not in hotelsWithoutPrice, as last reported by the list view.
     * The value -1 means no position yet, and it makes startLoadingPrices and reloadStaticMaps
     * return.
     */
    private var lastVisiblePosition = -1
    /**
     * Direction of the last position change; it is passed to the collector together with the start
     * index.
     */
    private var scrollDown = true

    /**
     * Carries the staylist whose title and emoji the header shows.
     */
    internal val _title = MutableLiveData<Staylist>()
    val title: LiveData<Staylist> get() = _title

    internal val _closeScreen = SingleEventLiveData<Unit>()
    val closeScreen: LiveData<Unit> get() = _closeScreen

    private val _showEmpty = SingleEventLiveData<Boolean>()
    val showEmpty: LiveData<Boolean> get() = _showEmpty

    /**
     * The cell list paired with a flag. Most updates send true; showYoutubeLoadingState and
     * updateTabPositionForHotel send false, and makeHotelsStaylisted and updateIsMyStaylist send
     * whatever their caller passes. Every patch reads this value back, so it is the single source
     * of the current cells.
     */
    private val _uiData = MutableLiveData<Pair<Boolean, List<StaylistCell>>>()
    val uiData: LiveData<Pair<Boolean, List<StaylistCell>>> get() = _uiData

    internal val _errorGetHotels = SingleEventLiveData<String>()
    val errorGetHotels: LiveData<String> get() = _errorGetHotels

    internal val _errorFetchMore = SingleEventLiveData<String>()
    val errorFetchMore: LiveData<String> get() = _errorFetchMore

    internal val _errorAddToStaylist = SingleEventLiveData<String>()
    val errorAddToStaylist: LiveData<String> get() = _errorAddToStaylist

    internal val _inviteFriends = SingleEventLiveData<String>()
    val inviteFriends: LiveData<String> get() = _inviteFriends

    internal val _showStaylistSnackbar = SingleEventLiveData<Triple<String, String, Staylist?>>()
    val showStaylistSnackbar: LiveData<Triple<String, String, Staylist?>> get() = _showStaylistSnackbar

    /**
     * Set by displayActionButtonsBasedOnRole, by the save, join and invite flows, and by the saved
     * and invite-consumed events.
     */
    internal val _actionButtonState = MutableLiveData<StaylistActionButtonState>()
    val actionButtonState: LiveData<StaylistActionButtonState> get() = _actionButtonState

    private val _showAuthor = MutableLiveData<User>()
    val showAuthor: LiveData<User> get() = _showAuthor

    private val _showSettings = MutableLiveData<Boolean>()
    val showSettings: LiveData<Boolean> get() = _showSettings

    internal val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()
    val showSaveWithNotes: LiveData<Pair<String, String>> get() = _showSaveWithNotes

    private val _openProfile = SingleEventLiveData<Unit>()
    val openProfile: LiveData<Unit> get() = _openProfile

    internal val _errorSaveStaylist = SingleEventLiveData<String>()
    val errorSaveStaylist: LiveData<String> get() = _errorSaveStaylist

    /**
     * Set true when a StaylistDeletedEvent names this staylist.
     */
    internal val _staylistDeleted = MutableLiveData<Boolean>()
    val staylistDeleted: LiveData<Boolean> get() = _staylistDeleted

    internal val _errorJoinStaylist = SingleEventLiveData<String>()
    val errorJoinStaylist: LiveData<String> get() = _errorJoinStaylist

    private val _openReferral = SingleEventLiveData<Unit>()
    val openReferral: LiveData<Unit> get() = _openReferral

    // One collector per view model; observeQuery runs again when the fragment is recreated.
    private var queryJob: Job? = null

    /**
     * Runs when the observed lifecycle reaches ON_CREATE, the same event that triggers
     * observeEvents and getHotels.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeQuery() {
        queryJob = queryJob ?: uiScope.launch {
            // debounce(400) passes a value on only after 400 ms with no newer value. For example,
            // positions emitted at 0, 100 and 250 ms lead to a single startLoadingPrices call near
            // 650 ms.
            loadPriceChannel
                .asSharedFlow()
                .debounce(400)
                .collect {
                    // Reads lastVisiblePosition and scrollDown as they are when the debounced
                    // value arrives, not as they were at emission; the emitted timestamp itself is
                    // ignored.
                    startLoadingPrices()
                }
        }
    }

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    /**
     * Subscribes to staylist, app and note events, each in its own coroutine in uiScope.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            staylistNotifier.notifier.collect {
                // Events about other staylists are filtered out by comparing ids with staylistId.
                // Event types not listed here are handed to StaylistEventCollector together with
                // this view model.
                when (it) {
                    is StaylistEvent.AddPlaceUpdateEvent -> {
                        val (staylist, hotelId) = it
                        // The hotel is marked staylisted here only when the event's staylist is
                        // this one. Adding the same hotel to a different staylist marks it as not
                        // staylisted on this screen.
                        handleStaylistUpdateEvent(hotelId, staylist.id == staylistId)
                    }
                    is StaylistEvent.UpdateStaylistInfo -> {
                        val staylist = it.staylist
                        // Only screens where the user can edit follow title changes; a viewer who
                        // can't edit keeps the title already shown.
                        if (staylist.id == staylistId && this@StaylistViewModel.staylist.canEdit) {
                            // Example: the title stays the same and the emoji changes, so
                            // diffApplied is true and the snackbar shows. An identical event still
                            // republishes _title but shows no snackbar.
                            val diffApplied =
                                staylist.title != staylistTitle || staylist.emoji != staylistEmoji
                            if (diffApplied) {
                                staylistTitle = staylist.title
                                staylistEmoji = staylist.emoji
                                _showStaylistSnackbar.value = Triple(resourceManager.getString(StringsProvider.default.staylist_title_updated_snack), "", null)
                            }
                            _title.value = staylist
                        }
                    }
                    is StaylistEvent.InstagramLoadingEvent -> {
                        val (hotelId, state) = it
                        // Success is logged only for the Content state. The title falls back to an
                        // empty string when the hotel has no cell.
                        if (state is InstagramState.Content) {
                            analyticsManager.logAddInstagramSuccess(getActualHotelPreview(hotelId)?.title ?: "")
                        }
                        updateInstagramState(hotelId, state)
                    }
                    is StaylistEvent.StaylistDeletedEvent -> {
                        if (it.staylistId == staylistId) _staylistDeleted.value = true
                    }
                    is StaylistEvent.StaylistSavedEvent -> {
                        if (it.staylist.id == staylistId) {
                            // Once saved, the staylist can't be saved again, so an editor sees
                            // Save(false) and a non-editor sees Join.
                            staylist = staylist.copy(canSave = false)
                            _actionButtonState.value = if (!staylist.canEdit) {
                                StaylistActionButtonState.Join
                            } else {
                                StaylistActionButtonState.Save(staylist.canSave)
                            }
                        }
                    }
                    else -> StaylistEventCollector(this@StaylistViewModel).emit(it)
                }
            }
        }

        uiScope.launch {
            appNotifier.notifier.collect {
                // Handles invite consumption and deeplink launches. Referral sheet requests open
                // only when raised from the staylist screen, and every other app event goes to
                // AppEventCollector.
                when (it) {
                    is AppEvent.StaylistInviteConsumedEvent -> {
                        // The event carries the staylist and whether it was opened through an
                        // invite link. The local staylist shadows the property, which is why the
                        // screen's own copy is reached through this@ below.
                        val (staylist, openedByInviteLink) = it.staylist
                        // The explanation snackbar shows only while the tutorial preference is
                        // false, and the preference is set to true right after.
                        if (openedByInviteLink && !preferencesManager.isStaylistTutorialShown) {
                            _showStaylistSnackbar.value = Triple(
                                resourceManager.getString(StringsProvider.default.invite_snack_difference_message), staylist.title, staylist
                            )
                            preferencesManager.isStaylistTutorialShown = true
                        }
                        if (staylistId == staylist.id) {
                            // canEdit (my staylist) and saved (followed) both take the value of
                            // openedByInviteLink.
                            this@StaylistViewModel.staylist = this@StaylistViewModel.staylist.copy(canEdit = openedByInviteLink, saved = openedByInviteLink)
                            // Both calls rebuild the cell list from the current uiData.
                            // MutableLiveData.setValue updates the value at once, so the second
                            // call sees the first call's result.
                            makeHotelsStaylisted(true)
                            updateIsMyStaylist(true, true)
                            if (openedByInviteLink) {
                                _actionButtonState.value = StaylistActionButtonState.InviteShare
                                _showSettings.value = true
                            } else {
                                // A user id of 0 is logged when nobody is signed in.
                                analyticsManager.logSaveStaylistFromInvite(staylist.id, preferencesManager.user?.id ?: 0, staylist.author.id)
                            }
                        }
                    }
                    is AppEvent.LaunchedFromDeeplinkEvent -> {
                        // Set before the id check, so a deeplink to any staylist makes later role
                        // checks on this screen offer Join.
                        isFromInviteLink = true
                        val (staylistName, staylistId) = it
                        if (staylistId == this@StaylistViewModel.staylistId) {
                            analyticsManager.logSaveStaylistFromInvite(staylistId, preferencesManager.user?.id ?: 0, staylist.author.id)
                            // Reopening the staylist that was last opened while signed in only
                            // shows a reminder snackbar and leaves the action buttons unchanged.
                            if (staylistId == preferencesManager.lastOpenedCollectionId && isAuthorized()) {
                                _showStaylistSnackbar.value = Triple(
                                    resourceManager.getString(StringsProvider.default.progress_still_here),
                                    "", null
                                )
                            } else {
                                if (!isAuthorized()) {
                                    // For a signed-out user the id is stored, so the check below
                                    // treats it as the last opened staylist.
                                    preferencesManager.lastOpenedCollectionId = staylistId
                                }
                                // updated is true only when this id is the last opened one and the
                                // staylist is already saved. For a signed-out user the first part
                                // always holds after the line above.
                                val updated = staylistId == preferencesManager.lastOpenedCollectionId && staylist.saved
                                if (updated) {
                                    staylist = this@StaylistViewModel.staylist.copy(saved = true)
                                }
                                if (updated) {
                                    updateIsMyStaylist(true, true)
                                    // A saved staylist that the user can neither save nor edit
                                    // gets role-based buttons; otherwise the current buttons stay.
                                    if (!staylist.canSave && !staylist.canEdit) {
                                        displayActionButtonsBasedOnRole()
                                    }
                                } else {
                                    // Any staylist that isn't both last opened and saved gets
                                    // role-based buttons. For non-editors that means Join, because
                                    // isFromInviteLink is now true.
                                    displayActionButtonsBasedOnRole()
                                }
                            }
                        }
                    }
                    is OpenReferralBottomSheetEvent -> if (it.from == AuthFrom.Staylist) _openReferral.value = Unit
                    else -> AppEventCollector(this@StaylistViewModel).emit(it)
                }
            }
        }

        uiScope.launch {
            notesNotifier.notifier.collect {
                when (it) {
                    is AddNewNoteEvent -> {
                        handleAddNoteEvent(it)
                    }
                    is EditNoteEvent -> {
                        handleEditNoteEvent(it)
                    }
                    is DeleteNoteEvent -> {
                        handleDeleteNoteEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Appends the note to the hotel's full data. If the cell has no full hotel yet, the copy
     * yields null and the note is not kept in the cell.
     */
    internal fun handleAddNoteEvent(it: AddNewNoteEvent) {
        val (hotelId, note) = it

        // Works on a copy of the current list and replaces only the matching cell, so the other
        // cells keep the same references.
        _uiData.value?.let { mutableStaylist ->
            val index = mutableStaylist.second.toMutableList().indexOfFirst { cell ->
                cell is StaylistCell.Hotel && cell.preview.id == hotelId
            }

            // A hotel that has no cell on this screen is ignored, because index stays -1.
            if (index != -1) {
                val currentHotel = mutableStaylist.second.toMutableList()[index] as StaylistCell.Hotel
                val mutableHotelNotes = currentHotel.hotel?.notes?.toMutableList() ?: mutableListOf()
                mutableHotelNotes.add(note)
                val newCell = currentHotel.copy(
                    hotel = currentHotel.hotel?.copy(
                        notes = mutableHotelNotes
                    )
                )
                _uiData.value = true to mutableStaylist.second.toMutableList().apply { this[index] = newCell }
            }
        }
    }

    /**
     * Replaces the note that has the same id as the incoming one.
     */
    internal fun handleEditNoteEvent(it: EditNoteEvent) {
        val (hotelId, note) = it

        _uiData.value?.let { mutableStaylist ->
            val index = mutableStaylist.second.toMutableList().indexOfFirst { cell ->
                cell is StaylistCell.Hotel && cell.preview.id == hotelId
            }

            if (index != -1) {
                val currentHotel = mutableStaylist.second.toMutableList()[index] as StaylistCell.Hotel
                val mutableHotelNotes = currentHotel.hotel?.notes?.toMutableList() ?: mutableListOf()
                val noteIndex = mutableHotelNotes.indexOfFirst { it.id == note.id }
                // When the note id is not found, both the hotel's notes and uiData are left
                // untouched.
                if (noteIndex != -1) {
                    mutableHotelNotes[noteIndex] = note
                    val newCell = currentHotel.copy(
                        hotel = currentHotel.hotel?.copy(
                            notes = mutableHotelNotes
                        )
                    )
                    _uiData.value = true to mutableStaylist.second.toMutableList().apply { this[index] = newCell }
                }
            }
        }
    }

    /**
     * Removes notes by equality rather than by id as the edit path does, and publishes the list
     * even when nothing matched.
     */
    internal fun handleDeleteNoteEvent(it: DeleteNoteEvent) {
        val (hotelId, note) = it

        _uiData.value?.let { mutableStaylist ->
            val index = mutableStaylist.second.toMutableList().indexOfFirst { cell ->
                cell is StaylistCell.Hotel && cell.preview.id == hotelId
            }

            if (index != -1) {
                val currentHotel = mutableStaylist.second.toMutableList()[index] as StaylistCell.Hotel
                val mutableHotelNotes = currentHotel.hotel?.notes?.toMutableList() ?: mutableListOf()
                mutableHotelNotes.removeAll {
                    it == note
                }
                val newCell = currentHotel.copy(
                    hotel = currentHotel.hotel?.copy(
                        notes = mutableHotelNotes
                    )
                )
                _uiData.value = true to mutableStaylist.second.toMutableList().apply { this[index] = newCell }
            }
        }
    }

    /**
     * Entry point for pull-to-refresh. It runs the same full reload as the first load, skeleton
     * rows included.
     */
    fun refreshHotels() {
        getHotels()
    }

    /**
     * Full load of page 0. It resets per-hotel bookkeeping, shows skeleton rows and fetches the
     * staylist and its previews. It then builds cells, picks the buttons and either the author or
     * the settings entry, and starts prices and details for the first batch. Exceptions go to
     * LoadStaylistErrorHandler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getHotels() {
        startLoadTime = System.currentTimeMillis()
        // A reload starts the per-hotel bookkeeping afresh.
        tasks.clear()
        retryCounters.clear()
        isLoading = true
        showProgress.value = true
        // Shows a Space cell and three Skeleton cells while the request runs.
        _uiData.value =
            true to listOf(StaylistCell.Space, StaylistCell.Skeleton, StaylistCell.Skeleton, StaylistCell.Skeleton)
        (uiScope + LoadStaylistErrorHandler(this@StaylistViewModel)).launch {
            val result = staylistInteractor.getStaylistHotels(staylistId, 0)
            staylist = result.first
            hotelsWithoutPrice.clear()
            // Replaced rather than merged, so a refresh drops the previews and states from the
            // previous load.
            hotelsWithoutPrice.addAll(result.second)
            // A title and emoji already set by the caller or by an earlier event take precedence.
            // The response fills them only when either is empty.
            if (staylistTitle.isEmpty() || staylistEmoji.isEmpty()) {
                staylistTitle = staylist.title
                staylistEmoji = staylist.emoji
                _title.value = staylist
            }
            // Load time in milliseconds since the start of this call, logged under Destination.
            analyticsManager.logScreenLoadTime(System.currentTimeMillis() - startLoadTime, AnalyticsFrom.Destination)
            if (result.second.isNotEmpty()) {
                val cells = mutableListOf<StaylistCell>()
                cells.add(StaylistCell.Space)
                // Example: for someone else's staylist with three hotels, the cells are Space,
                // ReferralBanner, three Hotel cells and SpaceBottom, so the first hotel sits at
                // position 2. For the author's own staylist it sits at position 1.
                val isStaylistAuthor =
                    staylist.author.id == preferencesManager.user?.id
                if (!isStaylistAuthor) {
                    cells.add(StaylistCell.ReferralBanner)
                }
                // Each hotel cell starts without full hotel data, with a skeleton Instagram state
                // and with YouTube waiting for an explicit load. Prices, details and maps are
                // patched in later by id.
                cells.addAll(result.second.mapIndexed { index, preview ->
                    val state = tabState ?: StaylistTabState.PHOTOS
                    val isOwner = staylist.canEdit
                    StaylistCell.Hotel(
                        preview,
                        null,
                        tabState = state,
                        instagramState = InstagramState.Skeleton,
                        youtubeState = YoutubeReviewsState.NeedLoad,
                        demonstrateScroll = false,
                        isMyStaylist = isOwner
                    )
                })
                cells.add(StaylistCell.SpaceBottom)
                _uiData.value = true to cells
                _showEmpty.value = false
                displayActionButtonsBasedOnRole()
            } else {
                // An empty staylist leaves the skeleton list in uiData and does not choose action
                // buttons.
                _showEmpty.value = true
            }
            showProgress.value = false
            // Relies on staylist having been assigned above.
            showAuthor()
            isLoading = false
            // The first batch starts from index 0 going down, without waiting for a scroll event.
            val pendingHotelIds =
                hotelsCollector.collectPendingPriceIds(hotelsWithoutPrice, 0, scrollDown = true)
            if (pendingHotelIds.isNotEmpty()) {
                getHotelPrices(pendingHotelIds)
                getHotelDetails(pendingHotelIds)
                // Gives startLoadingPrices and reloadStaticMaps a start position before any scroll
                // is reported, since both return on -1. A position already reported by scrolling
                // is kept.
                if (lastVisiblePosition == -1) lastVisiblePosition = 1
            }
        }
    }

    /**
     * Runs after the debounce. It does nothing when no position is known, a price batch is running
     * or there is no list. The cell at lastVisiblePosition must be a Hotel, so nothing loads while
     * a ReferralBanner sits at that position.
     */
    internal fun startLoadingPrices() {
        if (lastVisiblePosition == -1 || isLoadingPrice || _uiData.value == null) return
        val item = _uiData.value?.second?.toMutableList()?.getOrNull(lastVisiblePosition)
        if (item !is StaylistCell.Hotel) return
        val hotelPreview = item.preview
        runHotelsLoad(hotelPreview)
    }

    /**
     * Maps the visible hotel to its index in hotelsWithoutPrice by id; -1, when absent, is passed
     * on unchanged. It asks the collector for ids that still need prices. Map ids are requested
     * from here only when the collector returns no price ids.
     */
    private fun runHotelsLoad(preview: HotelPreview) {
        val index = hotelsWithoutPrice.indexOfFirst { hotel ->
            hotel.id == preview.id
        }
        val pendingHotelIds =
            hotelsCollector.collectPendingPriceIds(hotelsWithoutPrice, index, scrollDown)
        if (pendingHotelIds.isNotEmpty()) {
            getHotelPrices(pendingHotelIds)
            getHotelDetails(pendingHotelIds)
        } else {
            val pendingHotelMapIds =
                hotelsCollector.collectPendingMapIds(
                    hotelsWithoutPrice,
                    index,
                    scrollDown
                )
            // Cells show Loading before the requests start, and each id then gets its own
            // getStaticMap coroutine.
            updateHotelMapsState(
                hotelIds = pendingHotelMapIds,
                states = MutableList(pendingHotelMapIds.size) {
                    StaticMapState.Loading
                })
            pendingHotelMapIds.forEach {
                getStaticMap(it)
            }
        }
    }

    // region Prices and Static Maps
    private fun getHotelPrices(hotelIds: List<String>) {
        // Set before any UI change, so a debounced scroll that arrives during the request is
        // dropped by startLoadingPrices.
        isLoadingPrice = true
        // Loading is shown on the matching cells at once; toList passes a copy of the ids.
        updateHotelPriceStateOnUi(hotelIds.toList(), MutableList(hotelIds.size) {
            HotelPriceState.Loading
        })
        uiScope.launch {
            try {
                // Prices are paired with ids by position, so the interactor must return one price
                // per id, in the same order as hotelIds.
                val prices = staylistInteractor.getHotelPrices(hotelIds)
                updateHotelPriceStateOnUi(hotelIds, prices.map { price ->
                    HotelPriceState.Ready(price)
                })
                // Cleared in both paths, so later scrolls can start the next batch.
                isLoadingPrice = false
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                // On failure the ids are marked Pending both in hotelsWithoutPrice, which the
                // collector reads, and in the cells.
                updateHotelPriceStateForLoading(hotelIds, MutableList(hotelIds.size) {
                    HotelPriceState.Pending
                })
                updateHotelPriceStateOnUi(hotelIds, MutableList(hotelIds.size) {
                    HotelPriceState.Pending
                })
                isLoadingPrice = false
            }
        }
    }

    /**
     * Patches the price state into each matching Hotel cell. Ids and states are paired by index,
     * and ids with no cell are skipped. The list is published once, after all patches.
     */
    private fun updateHotelPriceStateOnUi(hotelIds: List<String>, states: List<HotelPriceState>) {
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        hotelIds.forEachIndexed { index, hotelId ->
            val state = states[index]
            val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
                hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
            }
            if (hotelIndex == -1) return@forEachIndexed
            val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return@forEachIndexed
            val newPreview = item.preview.copyWithUpdatedPrice(state)
            val newItem = item.copy(preview = newPreview)
            mutableStaylist[hotelIndex] = newItem
        }
        _uiData.value = true to mutableStaylist
    }

    /**
     * Uses the same index pairing as above but edits only hotelsWithoutPrice, leaving the cells
     * alone.
     */
    private fun updateHotelPriceStateForLoading(hotelIds: List<String>, states: List<HotelPriceState>) {
        hotelIds.forEachIndexed { index, hotelId ->
            val state = states[index]
            val hotelIndex = hotelsWithoutPrice.indexOfFirst { hotelPreview ->
                hotelPreview.id == hotelId
            }
            if (hotelIndex == -1) return@forEachIndexed
            val preview = hotelsWithoutPrice[hotelIndex]
            hotelsWithoutPrice[hotelIndex] = preview.copy(priceState = state)
        }
    }

    /**
     * Loads full hotel data for a batch and, once it is applied, starts a static map request for
     * every id in the batch. Failures are only logged, so those cells keep their skeleton
     * Instagram state and no maps are requested from here.
     */
    private fun getHotelDetails(hotelIds: List<String>) {
        uiScope.launch {
            try {
                // Uses staylist.id from the loaded staylist rather than staylistId.
                val hotels = this@StaylistViewModel.staylistInteractor.getHotelDetails(hotelIds, staylist.id)
                updateHotelDetails(hotelIds, hotels)
                updateHotelMapsState(hotelIds, MutableList(hotelIds.size) {
                    StaticMapState.Loading
                })
                hotelIds.forEach {
                    getStaticMap(it)
                }
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
            }
        }
    }

    /**
     * Hotels are paired with ids by index, like prices. Each matched cell gets the full hotel, its
     * photos as preview images and the current travel mode from preferences. It also gets an
     * Instagram state of Empty or Content, depending on whether the hotel has Instagram entries.
     */
    private fun updateHotelDetails(hotelIds: List<String>, hotels: List<Hotel>) {
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        hotelIds.forEachIndexed { index, hotelId ->
            val hotel = hotels[index]
            val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
                hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
            }
            if (hotelIndex == -1) return@forEachIndexed
            val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return@forEachIndexed
            val instStates = if (hotel.instagram.isEmpty()) InstagramState.Empty else InstagramState.Content
            val newPreview = item.preview.copy(images = hotel.photos)
            val newItem = item.copy(
                preview = newPreview,
                hotel = hotel,
                travelMode = preferencesManager.travelMode,
                instagramState = instStates,
            )
            mutableStaylist[hotelIndex] = newItem
        }
        _uiData.value = true to mutableStaylist
    }

    /**
     * Logs the map load on every call, including calls that later fail.
     */
    private fun getStaticMap(hotelId: String) {
        uiScope.launch {
            analyticsManager.logLoadHotelLocation()
            try {
                val staticMap = this@StaylistViewModel.staylistInteractor.getStaticMap(hotelId, origin)
                // The list is read after the request returns, so the patch applies to the cells
                // current at that moment rather than those from before the suspension.
                if (_uiData.value == null) return@launch
                val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return@launch
                val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
                    hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
                }
                if (hotelIndex == -1) return@launch
                val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return@launch
                val newPreview = item.preview.copy(mapState = StaticMapState.Ready(staticMap))
                val newItem = item.copy(preview = newPreview)
                mutableStaylist[hotelIndex] = newItem
                _uiData.value = true to mutableStaylist
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                // A failed map is set back to Pending on its own cell only.
                updateHotelMapsState(listOf(hotelId), listOf(StaticMapState.Pending))
            }
        }
    }

    private fun updateHotelMapsState(hotelIds: List<String>, states: List<StaticMapState>) {
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        hotelIds.forEachIndexed { index, hotelId ->
            val state = states[index]
            val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
                hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
            }
            if (hotelIndex == -1) return@forEachIndexed
            val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return@forEachIndexed
            val newPreview = item.preview.copy(mapState = state)
            val newItem = item.copy(preview = newPreview)
            mutableStaylist[hotelIndex] = newItem
        }
        _uiData.value = true to mutableStaylist
    }

    /**
     * Resets the map state in hotelsWithoutPrice only. Cells keep their maps until
     * reloadStaticMaps passes every hotel to the collector with a Pending map state.
     */
    fun clearStaticMaps() {
        this.hotelsWithoutPrice.forEachIndexed { index, hotelPreview ->
            hotelsWithoutPrice[index] = hotelPreview.copy(mapState = StaticMapState.Pending)
        }
    }

    /**
     * Uses the same guards as startLoadingPrices. Example: with cells Space, ReferralBanner, H1,
     * H2 and lastVisiblePosition 1, the banner is skipped and H1 becomes the start hotel. If
     * neither position holds a Hotel, nothing happens.
     */
    fun reloadStaticMaps() {
        if (lastVisiblePosition == -1 || isLoadingPrice || _uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        // When the visible cell is not a hotel, the next cell is taken instead
        val item = if (mutableStaylist.getOrNull(lastVisiblePosition) is StaylistCell.Hotel) {
            mutableStaylist.getOrNull(lastVisiblePosition) as? StaylistCell.Hotel ?: return
        } else {
            mutableStaylist.getOrNull(lastVisiblePosition + 1) as? StaylistCell.Hotel ?: return
        }
        val hotelPreview = item.preview
        val index = hotelsWithoutPrice.indexOfFirst { hotel ->
            hotel.id == hotelPreview.id
        }
        val pendingHotelMapIds =
            hotelsCollector.collectPendingMapIds(
                hotelsWithoutPrice,
                index,
                scrollDown
            )
        updateHotelMapsState(
            hotelIds = pendingHotelMapIds,
            states = MutableList(pendingHotelMapIds.size) {
                StaticMapState.Loading
            })
        pendingHotelMapIds.forEach {
            getStaticMap(it)
        }
    }
    // endregion

    // region YoutubeVideos
    fun loadYoutubeReviews(preview: HotelPreview) {
        // Marks the cell Loading, fetches the video ids and sets Content or Empty. A failed
        // request counts as no videos, so the cell shows Empty.
        analyticsManager.logLoadYTReviews(preview.title)
        showYoutubeLoadingState(preview)
        uiScope.launch {
            val videoIds = try {
                staylistInteractor.getYoutubeVideoIds(preview.id)
            } catch (e: Exception) {
                emptyList()
            }
            // Needs a list in uiData, since the !! throws on null. The list is read after the
            // request, so patches made meanwhile are kept.
            val mutableStaylist = _uiData.value!!.second.toMutableList()
            val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
                hotelCell is StaylistCell.Hotel && hotelCell.preview.id == preview.id
            }
            if (hotelIndex == -1) return@launch
            val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return@launch
            val state = if (videoIds.isNotEmpty()) YoutubeReviewsState.Content(videoIds) else YoutubeReviewsState.Empty
            val newItem = item.copy(youtubeState = state)
            mutableStaylist[hotelIndex] = newItem
            _uiData.value = true to mutableStaylist
        }
    }

    /**
     * Publishes with false as the pair's flag, as updateTabPositionForHotel does.
     */
    private fun showYoutubeLoadingState(preview: HotelPreview) {
        val mutableStaylist = _uiData.value!!.second.toMutableList()
        val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
            hotelCell is StaylistCell.Hotel && hotelCell.preview.id == preview.id
        }
        if (hotelIndex == -1) return
        val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return
        val newItem = item.copy(youtubeState = YoutubeReviewsState.Loading)
        mutableStaylist[hotelIndex] = newItem
        _uiData.value = false to mutableStaylist
    }
    // endregion

    // region Staylist
    fun addToStaylist(hotelId: String, hotelName: String, note: String) {
        // Marks the hotel favourited before the request; AddPlaceToStaylistErrorHandler runs if
        // the launched block throws.
        updateFavoriteState(hotelId, true)
        (uiScope + AddPlaceToStaylistErrorHandler(this, hotelId, false)).launch {
            addToLatestStaylist(hotelId, note, hotelName)
        }
    }

    /**
     * Sets the favourite flag on the preview and, when loaded, on the full hotel of one cell.
     * Requires uiData to be non-null because of the !!.
     */
    internal fun updateFavoriteState(hotelId: String, staylisted: Boolean) {
        val mutableStaylist = _uiData.value!!.second.toMutableList()
        val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
            hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
        }
        if (hotelIndex == -1) return
        val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return
        val newPreview = item.preview.copy(isStaylisted = staylisted)
        val newFullHotel = item.hotel?.copy(isStaylisted = staylisted)
        val newItem = item.copy(preview = newPreview, hotel = newFullHotel)
        mutableStaylist[hotelIndex] = newItem
        _uiData.value = true to mutableStaylist
    }

    internal fun updateInstagramState(hotelId: String, state: InstagramState) {
        val mutableStaylist = _uiData.value!!.second.toMutableList()
        val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
            hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
        }
        if (hotelIndex == -1) return
        val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return
        // Once a cell shows Instagram content, later states for it are ignored, so a late Skeleton
        // or Empty can't replace it.
        if (item.instagramState is InstagramState.Content) return
        val newItem = item.copy(instagramState = state)
        mutableStaylist[hotelIndex] = newItem
        _uiData.value = true to mutableStaylist
    }

    /**
     * Applies the flag computed in observeEvents to both the preview and the full hotel of the
     * matching cell.
     */
    internal fun handleStaylistUpdateEvent(hotelId: String, addedToCurrentStaylist: Boolean) {
        // Allow to apply incoming changes only when ui data is ready
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
            hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
        }
        if (hotelIndex == -1) return
        val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return
        val newItem = item.copy(
            preview = item.preview.copy(isStaylisted = addedToCurrentStaylist),
            hotel = item.hotel?.copy(isStaylisted = addedToCurrentStaylist)
        )
        mutableStaylist[hotelIndex] = newItem
        _uiData.value = true to mutableStaylist
    }

    /**
     * Clears the favourite at once, then sends a list holding one pair: this staylist's id and
     * false. Passing true to the error handler restores the flag if the request fails.
     */
    fun deleteFromStaylist(hotelId: String) {
        updateFavoriteState(hotelId, false)
        (uiScope + addPlaceToStaylistErrorHandler(hotelId, true)).launch {
            staylistInteractor.addPlaceToStaylists(hotelId, listOf(staylistId to false))
        }
    }

    /**
     * Returns false when nobody is signed in, since a null user id never equals an Int.
     */
    fun isMyStaylist(authorId: Int): Boolean {
        val user = preferencesManager.user
        return authorId == user?.id
    }

    /**
     * Shows the loading button, saves, logs completion, clears the loading state and asks the
     * screen to open the profile. If any step throws, SaveStaylistErrorHandler runs instead of the
     * remaining steps.
     */
    fun saveStaylist() {
        _actionButtonState.value = StaylistActionButtonState.SaveLoading(true)
        (uiScope + SaveStaylistErrorHandler(this@StaylistViewModel)).launch {
            staylistsInteractor.saveStaylist(staylistId)
            logSaveStaylistComplete()
            _actionButtonState.value = StaylistActionButtonState.SaveLoading(false)
            _openProfile.value = Unit
        }
    }

    /**
     * Reuses inviteLink when it is cached. Otherwise it fetches the staylist info, requests an
     * invite link and caches the link in the callback. The loading state is cleared after
     * getStaylistInviteLink returns, or by linkForInviteErrorHandler on failure.
     */
    fun generateStaylistLinkForInvite() {
        logInviteFriendsClick()
        (uiScope + linkForInviteErrorHandler).launch {
            if (inviteLink != null) _inviteFriends.value = inviteLink
            else {
                isInviteInProgress = true
                _actionButtonState.value = StaylistActionButtonState.InviteLoading(true)
                val initStaylist = staylistInteractor.getStaylistInfo(staylist.id)
                staylistInteractor.getStaylistInviteLink(initStaylist) { link ->
                    inviteLink = link
                    _inviteFriends.value = link
                }
                isInviteInProgress = false
                _actionButtonState.value = StaylistActionButtonState.InviteLoading(false)
            }
        }
    }

    /**
     * Replaces staylist with the one returned by the join call and marks every hotel favourited
     * and owned by the user. It then switches the button to invite and share and shows settings.
     */
    fun joinStaylist() {
        _actionButtonState.value = StaylistActionButtonState.JoinLoading(true)
        (uiScope + JoinStaylistErrorHandler(this@StaylistViewModel)).launch {
            staylist = staylistInteractor.joinStaylist(staylistId)
            _actionButtonState.value = StaylistActionButtonState.JoinLoading(false)
            // The intermediate list is published with a false flag and the final list, from
            // updateIsMyStaylist, with true.
            makeHotelsStaylisted(false)
            updateIsMyStaylist(true, true)
            _actionButtonState.value = StaylistActionButtonState.InviteShare
            _showSettings.value = true
            logJoinStaylist()
        }
    }

    /**
     * Sets isStaylisted on every Hotel cell and keeps the other cells as they are. Does nothing
     * before uiData has a value.
     */
    private fun makeHotelsStaylisted(updateUI: Boolean) {
        if (_uiData.value == null) return
        val updatedStaylist = mutableListOf<StaylistCell>()

        _uiData.value!!.second.forEach { staylistCell ->
            var mutableCell = staylistCell
            if (mutableCell is StaylistCell.Hotel) {
                val newPreview = mutableCell.preview.copy(isStaylisted = true)
                val newFullHotel = mutableCell.hotel?.copy(isStaylisted = true)
                mutableCell = mutableCell.copy(
                    preview = newPreview,
                    hotel = newFullHotel
                )
                updatedStaylist.add(mutableCell)
            } else {
                updatedStaylist.add(mutableCell)
            }
        }
        _uiData.value = updateUI to updatedStaylist
    }

    /**
     * Sets isMyStaylist on every Hotel cell and carries the other cells over unchanged.
     */
    internal fun updateIsMyStaylist(isMyStaylist: Boolean, updateUI: Boolean) {
        if (_uiData.value == null) return
        val updatedStaylist = mutableListOf<StaylistCell>()

        _uiData.value!!.second.forEach { staylistCell ->
            updatedStaylist.add(
                if (staylistCell is StaylistCell.Hotel) {
                    staylistCell.copy(isMyStaylist = isMyStaylist)
                } else {
                    staylistCell
                }
            )
        }
        _uiData.value = updateUI to updatedStaylist
    }

    /**
     * Throws when no user is stored. logInviteFriendsClick and logJoinStaylist call it, so both
     * need a signed-in user.
     */
    fun myUser(): User {
        return preferencesManager.user!!.mapToDomain()
    }

    /**
     * Signed in means both a stored user and a non-empty token; either one alone is not enough.
     */
    fun isAuthorized() = preferencesManager.user != null && preferencesManager.token.isNotEmpty()

    /**
     * Viewers who neither edit nor host the collaboration see the author; everyone else gets the
     * settings entry instead.
     */
    internal fun showAuthor() {
        if (!staylist.canEdit && !staylist.collaborationHost)
            _showAuthor.value = staylist.author
        else {
            _showSettings.value = true
        }
    }

    /**
     * Priority: editors get invite and share, users who came from an invite deeplink get Join, and
     * the rest get Save, enabled according to canSave.
     */
    internal fun displayActionButtonsBasedOnRole() {
        if (staylist.canEdit) {
            _actionButtonState.value = StaylistActionButtonState.InviteShare
        } else if (isFromInviteLink) {
            _actionButtonState.value = StaylistActionButtonState.Join
        } else {
            _actionButtonState.value = StaylistActionButtonState.Save(staylist.canSave)
        }
    }

    /**
     * Matches on the full hotel's id, so it returns null until getHotelDetails has filled the
     * cell. It also returns null when uiData is empty.
     */
    fun getDestinationData(hotelId: String): DestinationData? {
        val hotelCell = _uiData.value?.second?.toMutableList()?.find { cell ->
            cell is StaylistCell.Hotel && cell.hotel?.id == hotelId
        } as? StaylistCell.Hotel
        return hotelCell?.hotel?.let { getDestinationData(it) }
    }

    /**
     * Copies the destination fields and coordinates of a loaded hotel.
     */
    fun getDestinationData(hotel: Hotel): DestinationData {
        return DestinationData(
            id = hotel.destinationId,
            type = hotel.destinationType,
            title = hotel.destinationTitle,
            latitude = hotel.latitude,
            longitude = hotel.longitude
        )
    }

    /**
     * Stores the tab first, so a tab chosen before the list exists is used by getHotels. Then
     * every Hotel cell whose tab differs is switched, and the list is published even when nothing
     * changed.
     */
    fun onNewTabSelected(state: StaylistTabState) {
        tabState = state
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return

        val listSize = mutableStaylist.size
        // The listSize > 0 check keeps the do-while loop from indexing an empty list.
        if (listSize > 0) {
            var index = 0
            do {
                var frWrapper = mutableStaylist[index]
                if (frWrapper is StaylistCell.Hotel) {
                    val frWrapperItem = frWrapper.tabState
                    if (frWrapperItem != state) {
                        frWrapper = frWrapper.copy(tabState = state)
                        mutableStaylist[index] = frWrapper
                    }
                }
                ++index
            } while (index < listSize)
        }
        _uiData.value = true to mutableStaylist
    }

    /**
     * Changes the tab of one hotel only and leaves tabState, which getHotels applies on the next
     * reload, as it was. Publishes with a false flag.
     */
    fun updateTabPositionForHotel(hotelId: String, state: StaylistTabState) {
        if (_uiData.value == null) return
        val mutableStaylist = _uiData.value?.second?.toMutableList() ?: return
        val hotelIndex = mutableStaylist.indexOfFirst { hotelCell ->
            hotelCell is StaylistCell.Hotel && hotelCell.preview.id == hotelId
        }
        if (hotelIndex == -1) return
        val item = mutableStaylist[hotelIndex] as? StaylistCell.Hotel ?: return
        val newItem = item.copy(tabState = state)
        mutableStaylist[hotelIndex] = newItem
        _uiData.value = false to mutableStaylist
    }
    // endregion

    // region Analytics
    fun logHotelTap(state: StaylistTabState, hotelName: String) {
        // Logs the tapped hotel with the active tab's category and with nights, booking window and
        // check-in date derived from the search stored in preferences.
        val bookingWindow = getBookingWindow(preferencesManager)
        val nightsCount = getNightsCount(preferencesManager)
        analyticsManager.logHotelTap(
            from = AnalyticsFrom.Staylist,
            category = state.category,
            hotelName = hotelName,
            night = nightsCount,
            bookingWindow = bookingWindow,
            checkInDate = preferencesManager.startDate.formatForAnalytics()
        )
    }

    fun logShareHotel(hotelTitle: String) {
        analyticsManager.logShareHotel(hotelTitle, AnalyticsFrom.Staylist)
        // Also logs a generic share event; its type and source are fixed strings, and the user id
        // is 0 when nobody is signed in.
        analyticsManager.logShareClick("Hotel", "Unknown", preferencesManager.user?.id ?: 0)
    }

    fun logChangelistClick(hotelName: String, title: String) {
        analyticsManager.logChangelistClick(hotelName, title)
    }

    fun logSaveStaylistClick() {
        val bookingWindow = getBookingWindow(preferencesManager)
        // Uses the displayed staylistTitle, not staylist.title.
        analyticsManager.logSaveStaylistClick(staylistTitle, bookingWindow, preferencesManager.startDate.formatForAnalytics())
    }

    /**
     * Called only after saveStaylist has succeeded.
     */
    private fun logSaveStaylistComplete() {
        val bookingWindow = getBookingWindow(preferencesManager)
        analyticsManager.logSaveStaylistComplete(
            staylist.id,
            staylist.author.id,
            staylistTitle,
            bookingWindow,
            preferencesManager.startDate.formatForAnalytics()
        )
    }

    /**
     * The guest count is adults plus children from preferences; for example, 2 and 1 give 3.
     */
    fun logShareStaylistClick() {
        analyticsManager.logShareStaylistClick(
            staylistTitle,
            staylist.author.id,
            preferencesManager.startDate.formatForAnalytics(),
            preferencesManager.finishDate.formatForAnalytics(),
            getNightsCount(preferencesManager),
            preferencesManager.adults + preferencesManager.children,
        )
    }

    fun logSettingsStaylistClick() {
        analyticsManager.logSettingsStaylistClick()
    }

    fun logSwipeHotelPic(title: String) {
        analyticsManager.logSwipeHotelPic(title)
    }

    fun logAddYourNote(hotelTitle: String) {
        analyticsManager.logAddYourNote(hotelTitle, staylistTitle)
    }

    fun logSwipeHotelNote() = analyticsManager.logSwipeHotelNote()

    fun logPullToRefreshStaylist() {
        analyticsManager.logPullToRefreshStaylist()
    }

    private fun logInviteFriendsClick() {
        analyticsManager.logInviteFriendsClick(staylist.id, myUser().id, staylist.author.id)
    }

    fun logJoinStaylistClick() {
        analyticsManager.logJoinStaylistClick(staylist.id, staylist.author.id)
    }

    fun logJoinStaylist() {
        analyticsManager.logJoinStaylist(staylist.id, myUser().id, staylist.author.id)
    }

    fun logAddInstagram(hotelName: String) {
        analyticsManager.logAddInstagramClick(hotelName)
    }
    // endregion

    fun getActualHotelPreview(hotelId: String): HotelPreview? {
        val mutableHotels = _uiData.value?.second?.toMutableList() ?: return null
        return (mutableHotels.find {
            it is StaylistCell.Hotel && it.preview.id == hotelId
        } as? StaylistCell.Hotel)?.preview
    }

    /**
     * Resets the loading flags, hides progress, marks the load as failed and posts the message, or
     * an empty string when the throwable has none.
     */
    private val getHotelsPreviewErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        isLoading = false
        isErrorLoading = true
        showProgress.value = false
        _errorGetHotels.value = throwable.message.orEmpty()
    }

    /**
     * Posts the message of a failed fetch, or an empty string when the throwable has none.
     */
    private val fetchMoreErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        _errorFetchMore.value = throwable.message.orEmpty()
    }

    /**
     * Clears the save button's loading state before posting the error.
     */
    private val saveStaylistErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        _actionButtonState.value = StaylistActionButtonState.SaveLoading(false)
        _errorSaveStaylist.value = throwable.message.orEmpty()
    }

    /**
     * Clears invite progress and the button's loading state; no message is posted.
     */
    private val linkForInviteErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        isInviteInProgress = false
        _actionButtonState.value = StaylistActionButtonState.InviteLoading(false)
    }

    /**
     * Clears the join loading state and posts the message.
     */
    private val joinErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        _actionButtonState.value = StaylistActionButtonState.JoinLoading(false)
        _errorJoinStaylist.value = throwable.message.orEmpty()
    }

    /**
     * Builds a handler bound to one preview that removes that preview from tasks when its
     * coroutine fails.
     */
    private fun getHotelErrorHandler(preview: HotelPreview): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTraceOnDebug()
            tasks.remove(preview)
        }
    }

    // Puts the favourite state back to the given value when the request fails
    private fun addPlaceToStaylistErrorHandler(hotelId: String, staylisted: Boolean): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTraceOnDebug()
            updateFavoriteState(hotelId, staylisted)
            _errorAddToStaylist.value = throwable.message.orEmpty()
        }
    }

    /**
     * Called by the list on scroll. Only a new position updates lastVisiblePosition and scrollDown
     * and emits a trigger; repeated reports of the same index do nothing. For example, positions
     * 3, 3, 4 emit twice.
     */
    fun handleTasksOnRecyclerScroll(index: Int, scrollDown: Boolean) {
        if (lastVisiblePosition != index) {
            lastVisiblePosition = index
            this.scrollDown = scrollDown
            // emit on this MutableSharedFlow, which has no replay and no buffer, suspends until
            // the collector started in observeQuery takes the value. Without a collector the value
            // is dropped.
            uiScope.launch {
                loadPriceChannel.emit(System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns the link built by the interactor, which also receives the callback. Returns an empty
     * string when there is no list or the hotel's full data hasn't loaded yet.
     */
    fun getShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (deepLink: String) -> Unit
    ): String {
        _uiData.value?.let { pair ->
            val cellsMutable = pair.second.toMutableList()
            val cellsSnapshot = cellsMutable.toList()
            val found =
                cellsSnapshot.find { cell -> cell is StaylistCell.Hotel && cell.preview.id == hotelId }
            val hotel = (found as? StaylistCell.Hotel)?.hotel
            if (hotel != null) {
                // Destination data comes from the loaded hotel and the dates from the saved
                // search; staylistId ties the link to this staylist.
                val destinationData = getDestinationData(hotel)
                return staylistInteractor.getHotelShareLink(
                    hotelId,
                    hotelTitle,
                    hotelPhoto,
                    preferencesManager.startDate.formatForDeeplink(),
                    preferencesManager.finishDate.formatForDeeplink(),
                    destinationData,
                    staylistId,
                    generateUrlCallback
                )
            }
        }
        return ""
    }
}
