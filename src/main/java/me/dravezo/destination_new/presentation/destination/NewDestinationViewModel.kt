/*
 * Drives a destination screen's hotel list. It pages hotels from NewDestinationInteractor,
 * publishes them as DestinationCell lists through uiData, and fills in prices, details, static
 * maps and YouTube reviews cell by cell as each request finishes. A page load first shows
 * placeholder cells, replaces them with hotel cells, then asks PendingHotelsCollector which ids
 * need prices; scroll reports feed a debounced flow that repeats that step around the visible
 * hotel. hotelsWithoutPrice is the backing list handed to the collector, while uiData holds the
 * cells the view shows, and most cell updates copy the current list, edit the cells whose hotel id
 * matches, and publish it again. ON_CREATE lifecycle hooks start the collectors and the first
 * load, so searchType and destinationId must be set before that.
 */
package me.dravezo.destination_new.presentation.destination

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.PendingHotelsCollector
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.StaticMapState
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.formatForDeeplink
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.destination_new.domain.interactor.NewDestinationInteractor
import me.dravezo.destination_new.presentation.destination.sort.SortBy

/**
 * Holds the paging state (offset, canFetchMore, isLoading), the current sort, filter and tab, and
 * the last scroll position, all of which shape the next request; the ON_CREATE methods only run if
 * the instance is added as an observer to a lifecycle.
 */
class NewDestinationViewModel(
    private val interactor: NewDestinationInteractor,
    internal val staylistsInteractor: StaylistsInteractor,
    internal val resourceManager: ResourceManager,
    internal val preferencesManager: SSPreferencesManager,
    internal val staylistNotifier: StaylistNotifier,
    private val appNotifier: AppNotifier,
    private val hotelsCollector: PendingHotelsCollector,
    internal val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    /**
     * The Boolean travels with each list: most updates send true, while updateTabPositionForHotel
     * and showYoutubeLoadingState send false. It is null until getHotels first runs, which is why
     * many methods return early on null.
     */
    private val _uiData = MutableLiveData<Pair<Boolean, List<DestinationCell>>>()
    val uiData: LiveData<Pair<Boolean, List<DestinationCell>>> get() = _uiData

    /**
     * False while a full page load is in progress, true once its cells are published.
     */
    private val _showBottomMenu = MutableLiveData<Boolean>()
    val showBottomMenu: LiveData<Boolean> get() = _showBottomMenu

    /**
     * Internal so that error handler classes such as GetHotelsErrorHandler can post to it.
     */
    internal val _errorGetHotels = SingleEventLiveData<String>()
    val errorGetHotels: LiveData<String> get() = _errorGetHotels

    /**
     * One-shot event raised by fetchMoreErrorHandler when a further page fails to load.
     */
    internal val _errorFetchMore = SingleEventLiveData<String>()
    val errorFetchMore: LiveData<String> get() = _errorFetchMore

    /**
     * Starts from the stored language and currency codes, read once when the view model is built.
     */
    internal val _setLangAndCurrency = MutableLiveData(
        preferencesManager.languageCode to preferencesManager.currencyCode
    )
    val setLangAndCurrency: LiveData<Pair<String, String>> get() = _setLangAndCurrency

    internal val _showStaylistSnackbar = SingleEventLiveData<Triple<String, String, Staylist>>()
    val showStaylistSnackbar: LiveData<Triple<String, String, Staylist>> get() = _showStaylistSnackbar

    internal val _updateTimeAndUnitsFormats = SingleEventLiveData<Unit>()
    val updateTimeAndUnitsFormats: LiveData<Unit> get() = _updateTimeAndUnitsFormats

    internal val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()
    val showSaveWithNotes: LiveData<Pair<String, String>> get() = _showSaveWithNotes

    internal val _errorAddToStaylist = SingleEventLiveData<String>()
    val errorAddToStaylist: LiveData<String> get() = _errorAddToStaylist

    private val getHotelsPreviewErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        isLoading = false
        _errorGetHotels.value = throwable.message ?: ""
    }

    /**
     * Handles failures in fetchMoreHotels. It clears isLoading so a later fetch can start, and
     * sets isErrorLoading, which stays true until the next fetchMoreHotels call resets it.
     */
    private val fetchMoreErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        isLoading = false
        isErrorLoading = true
        _errorFetchMore.value = throwable.message ?: ""
    }

    /**
     * Keeps fetchMoreHotels from overlapping other loads; true from the start of getHotels or
     * fetchMoreHotels until its cells are published or its error handler runs.
     */
    var isLoading = false
        internal set

    var isErrorLoading = false
        private set

    /**
     * Tab applied to every hotel cell built from now on; changed by onNewTabSelected.
     */
    var tabState = TabState.PHOTOS
        private set

    /**
     * Both maps are emptied at the start of each getHotels.
     */
    internal val tasks = hashMapOf<HotelPreview, Boolean>()
    internal val retryCounters = hashMapOf<HotelPreview, Int>()

    /**
     * Paging offset sent with each hotel request; refreshHotels resets it to 0 and each loaded
     * page adds 100, so pages start at 0, 100, 200 and so on.
     */
    var offset = 0
    /**
     * Must be assigned before getHotels runs, including its ON_CREATE call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchType: SearchType
    var destinationId: String = "0"

    var destinationTitle: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /**
     * Hotel the screen was opened for, if any. It is sent with the first page only, marks matching
     * cells with demonstrateScroll, and produces an UnavailableHotel cell when the page lacks it.
     */
    var firstHotelId: String? = null
    var firstHotelTitle: String? = null
    var firstHotelFromStaylistId: Int = -1

    private var startLoadTime = 0L

    /**
     * Carries scroll timestamps from onRecyclerScroll to the debounced collector in observeQuery;
     * with no replay, values emitted before that collector starts are dropped.
     */
    private val loadPriceChannel = MutableSharedFlow<Long>()
    /**
     * Hotel previews in page order, appended page by page. PendingHotelsCollector searches this
     * list rather than uiData, and price failures and clearStaticMaps write their states into it.
     */
    private val hotelsWithoutPrice = arrayListOf<HotelPreview>()

    /**
     * True while a price request runs; startLoadingPrices and reloadStaticMaps do nothing
     * meanwhile.
     */
    private var isLoadingPrice = false

    /**
     * Index into the uiData cell list of the last reported visible item; -1 until a scroll is
     * reported or the first page has prices to load.
     */
    private var lastVisiblePosition = -1
    private var scrollDown = true

    var sortBy = SortBy.POPULARITY
        private set
    var filter: Filter? = null
        private set
    /**
     * Becomes false once a page comes back empty, which stops fetchMoreHotels until the next full
     * load.
     */
    private var canFetchMore = true

    // One collector per view model; observeQuery runs again when the fragment is recreated.
    private var queryJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeQuery() {
        // The elvis keeps the first job, so a second ON_CREATE does not add a second collector.
        // debounce passes a value on only after 300 ms with no newer emission: scroll reports at
        // 0, 100 and 250 ms lead to one startLoadingPrices call at about 550 ms.
        queryJob = queryJob ?: uiScope.launch {
            loadPriceChannel.asSharedFlow()
                .debounce(LOADING_DEBOUNCE_TIME)
                .collect { startLoadingPrices() }
        }
    }

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // This one check covers both launches, although only the staylist job is stored.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            staylistNotifier.notifier.collect(ObserveEventsStaylistCollector(this@NewDestinationViewModel))
        }
        uiScope.launch {
            appNotifier.notifier.collect(ObserveAppEventsCollector(this@NewDestinationViewModel))
        }
    }

    /**
     * Starts paging again from the first page with the current sort and filter.
     */
    fun refreshHotels() {
        offset = 0
        getHotels()
    }

    /**
     * Runs on ON_CREATE and from refreshHotels and replaces whatever list is shown. It does not
     * reset offset itself, so a direct call requests the page at the current offset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getHotels() {
        tasks.clear()
        retryCounters.clear()
        isLoading = true

        _showBottomMenu.value = false
        // Placeholder list of one Space and three Skeleton cells, shown until the request returns.
        _uiData.value = true to listOf(
            DestinationCell.Space,
            DestinationCell.Skeleton(),
            DestinationCell.Skeleton(),
            DestinationCell.Skeleton()
        )

        (uiScope + GetHotelsErrorHandler(this@NewDestinationViewModel)).launch {
            val hotels = interactor.getDestinationHotels(
                destinationId,
                firstHotelId,
                searchType,
                sortBy,
                offset,
                filter?.stars,
                filter?.propertyTypes,
                filter?.hotelFacilities,
                filter?.roomFacilities,
            )

            // A full load replaces the backing list rather than appending to it.
            hotelsWithoutPrice.clear()
            hotelsWithoutPrice.addAll(hotels)

            analyticsManager.logScreenLoadTime(
                System.currentTimeMillis() - startLoadTime,
                from = AnalyticsFrom.Destination
            )

            val hotelCells = arrayListOf<DestinationCell>().apply {
                add(DestinationCell.Space)

                // Example: opened for hotel 42 with a known title and a page that lacks 42, the
                // list starts Space, UnavailableHotel, then the hotels.
                if ((firstHotelId != null) && !firstHotelTitle.isNullOrEmpty()) {
                    if (hotels.none { hotel -> hotel.id == firstHotelId })
                        add(DestinationCell.UnavailableHotel(firstHotelTitle ?: ""))
                }

                // An empty page makes first() throw NoSuchElementException, which reaches
                // GetHotelsErrorHandler and is reported through errorGetHotels like a
                // request failure.
                add(
                    DestinationCell.Hotel(
                        preview = hotels.first(),
                        youtubeState = YoutubeReviewsState.NeedLoad,
                        travelMode = preferencesManager.travelMode,
                        tabState = tabState,
                        showGuideline = true,
                        demonstrateScroll = (hotels.first().id == firstHotelId)
                    )
                )

                // The rest of the page. Here index counts from the second hotel, so on the PHOTOS
                // tab the second and third hotels also show the guideline and later ones never do.
                hotels.subList(1, hotels.size).forEachIndexed { index, hotel ->
                    add(
                        DestinationCell.Hotel(
                            preview = hotel,
                            youtubeState = YoutubeReviewsState.NeedLoad,
                            travelMode = preferencesManager.travelMode,
                            tabState = tabState,
                            showGuideline = if (index < 2) tabState == TabState.PHOTOS else false,
                            demonstrateScroll = (hotel.id == firstHotelId),
                        )
                    )
                }
            }

            // The trailing Skeleton marks where fetchMoreHotels appends, and offset moves on to
            // the next page of 100.
            canFetchMore = hotels.isNotEmpty()
            if (canFetchMore) {
                hotelCells.add(DestinationCell.Skeleton())
                offset += 100
            }

            _uiData.value = true to hotelCells
            _showBottomMenu.value = true
            isLoading = false

            // Asks the collector which ids still need prices, starting at the top of the list and
            // scrolling down; details, and after them maps, are requested for the same ids.
            val ids = hotelsCollector.collectPendingPriceIds(hotelsWithoutPrice, 0, true)
            if (ids.isNotEmpty()) {
                getHotelPrices(ids)
                getHotelDetails(ids)
                // Points the scroll position at cell 1 so later debounced loads start there. That
                // cell is the first hotel unless an UnavailableHotel cell sits at index 1, in
                // which case startLoadingPrices finds no hotel until a scroll is reported.
                if (lastVisiblePosition == -1) lastVisiblePosition = 1
            }
        }
    }

    /**
     * Called from the debounced collector. It does nothing before a position is known, while
     * prices are loading, or before any list exists; a position past the end or on a non-hotel
     * cell is ignored.
     */
    internal fun startLoadingPrices() {
        if ((lastVisiblePosition == -1) || isLoadingPrice || (_uiData.value == null)) return

        val cell = _uiData.value!!.second.getOrNull(lastVisiblePosition)
        if (cell is DestinationCell.Hotel) runHotelsLoad(cell.preview)
    }

    private fun runHotelsLoad(hotelPreview: HotelPreview) {
        // -1 when the cell's hotel is not in the backing list; the collector receives it as is.
        val currentHotelIndex = hotelsWithoutPrice.indexOfFirst { it.id == hotelPreview.id }
        val pendingPriceIds = hotelsCollector.collectPendingPriceIds(
            hotelsWithoutPrice,
            currentHotelIndex,
            scrollDown
        )

        // Price ids come first: maps around this hotel are only requested here when no price is
        // pending, and otherwise follow from getHotelDetails.
        if (pendingPriceIds.isNotEmpty()) {
            getHotelPrices(pendingPriceIds)
            getHotelDetails(pendingPriceIds)
        } else {
            val pendingMapIds = hotelsCollector.collectPendingMapIds(
                hotelsWithoutPrice,
                currentHotelIndex,
                scrollDown
            )
            val loadingStates = pendingMapIds.map { StaticMapState.Loading }
            updateHotelMapsState(ids = pendingMapIds, states = loadingStates)
            pendingMapIds.forEach { id -> getStaticMap(id) }
        }
    }

    private fun getHotelPrices(ids: List<String>) {
        // Set before the request so debounced scroll loads wait for it; both outcomes clear it.
        isLoadingPrice = true

        val loadingStates = ids.map { HotelPriceState.Loading }
        updateHotelPriceStateOnUi(ids, loadingStates)

        uiScope.launch {
            try {
                val loadedPrices = interactor.getHotelPrices(ids)
                // Prices pair with ids by position, so the result must be in the same order and at
                // least as long as ids; a shorter result throws inside this try and takes the
                // Pending path.
                val readyStates = loadedPrices.map { HotelPriceState.Ready(it) }

                updateHotelPriceStateOnUi(ids, readyStates)
                isLoadingPrice = false
            } catch (e: Exception) {
                e.printStackTraceOnDebug()

                // On failure the ids go back to Pending both in the backing list, which the
                // collector reads, and in the visible cells.
                val pendingStates = ids.map { HotelPriceState.Pending }
                updateHotelPriceStateForLoading(ids, pendingStates)
                updateHotelPriceStateOnUi(ids, pendingStates)
                isLoadingPrice = false
            }
        }
    }

    /**
     * Copies the current list so the published one is not edited in place, replaces the price of
     * each matching hotel cell, and publishes the copy once; ids without a cell are skipped.
     */
    private fun updateHotelPriceStateOnUi(ids: List<String>, states: List<HotelPriceState>) {
        if (_uiData.value == null) return

        val currentList = ArrayList(_uiData.value!!.second)

        ids.forEachIndexed { index, id ->
            val state = states[index]
            val hotelCellIndex = currentList.indexOfFirst { it is DestinationCell.Hotel && it.preview.id == id }

            if (hotelCellIndex != -1) {
                val hotelCell = currentList[hotelCellIndex] as DestinationCell.Hotel
                currentList[hotelCellIndex] = hotelCell.copy(preview = hotelCell.preview.copyWithUpdatedPrice(state))
            }
        }

        _uiData.value = true to currentList
    }

    /**
     * Writes states into hotelsWithoutPrice only; the cells are updated separately.
     */
    private fun updateHotelPriceStateForLoading(ids: List<String>, states: List<HotelPriceState>) {
        ids.forEachIndexed { index, id ->
            val state = states[index]
            val hotelCellIndex = hotelsWithoutPrice.indexOfFirst { it.id == id }

            if (hotelCellIndex != -1) {
                val hotelCell = hotelsWithoutPrice[hotelCellIndex]
                hotelsWithoutPrice[hotelCellIndex] = hotelCell.copy(priceState = state)
            }
        }
    }

    /**
     * Maps are requested only after details arrive. When details fail the error is only logged,
     * and these ids get no map request from here.
     */
    private fun getHotelDetails(ids: List<String>) {
        uiScope.launch {
            try {
                val detailsList = interactor.getHotelDetails(ids)
                updateHotelDetails(ids, detailsList)

                val loadingStates = ids.map { StaticMapState.Loading }
                updateHotelMapsState(ids, loadingStates)
                ids.forEach { id -> getStaticMap(id) }
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
            }
        }
    }

    /**
     * Attaches the full Hotel to each matching cell and swaps the preview's images for the detail
     * photos; details pair with ids by position.
     */
    private fun updateHotelDetails(ids: List<String>, details: List<Hotel>) {
        if (_uiData.value == null) return

        val currentList = ArrayList(_uiData.value!!.second)

        ids.forEachIndexed { index, id ->
            val detail = details[index]
            val hotelCellIndex = currentList.indexOfFirst { it is DestinationCell.Hotel && it.preview.id == id }

            if (hotelCellIndex != -1) {
                val hotelCell = currentList[hotelCellIndex] as DestinationCell.Hotel
                val newPreview = hotelCell.preview.copy(images = detail.photos)
                currentList[hotelCellIndex] = hotelCell.copy(
                    hotel = detail,
                    preview = newPreview,
                    travelMode = preferencesManager.travelMode,
                )
            }
        }

        _uiData.value = true to currentList
    }

    private fun getStaticMap(hotelId: String) {
        // Each hotel gets its own coroutine, and the analytics event is logged once per request,
        // before the map is fetched.
        uiScope.launch {
            analyticsManager.logLoadHotelLocation()
            // The saved origin only applies to the destination it was chosen for
            val origin = if (preferencesManager.staticMapDestinationId == destinationId) {
                preferencesManager.staticMapOrigin
            } else {
                null
            }
            try {
                val map = interactor.getStaticMap(hotelId, origin)

                // The list is read again after the request returns, so changes made while waiting
                // are kept.
                if (_uiData.value == null) return@launch

                val currentList = ArrayList(_uiData.value!!.second)
                val hotelCellIndex = currentList.indexOfFirst { it is DestinationCell.Hotel && it.preview.id == hotelId }

                if (hotelCellIndex != -1) {
                    val hotelCell = currentList[hotelCellIndex] as DestinationCell.Hotel
                    currentList[hotelCellIndex] = hotelCell.copy(
                        preview = hotelCell.preview.copy(mapState = StaticMapState.Ready(map))
                    )
                    _uiData.value = true to currentList
                }
            } catch (e: Exception) {
                // A failed map goes back to Pending for this hotel only.
                e.printStackTraceOnDebug()
                updateHotelMapsState(
                    ids = listOf(hotelId),
                    states = listOf(StaticMapState.Pending),
                )
            }
        }
    }

    /**
     * Same copy, edit and publish pattern as for prices; states pair with ids by position.
     */
    private fun updateHotelMapsState(ids: List<String>, states: List<StaticMapState>) {
        if (_uiData.value == null) return

        val currentList = ArrayList(_uiData.value!!.second)

        ids.forEachIndexed { index, id ->
            val state = states[index]
            val hotelCellIndex = currentList.indexOfFirst { it is DestinationCell.Hotel && it.preview.id == id }

            if (hotelCellIndex != -1) {
                val hotelCell = currentList[hotelCellIndex] as DestinationCell.Hotel
                currentList[hotelCellIndex] = hotelCell.copy(
                    preview = hotelCell.preview.copy(mapState = state)
                )
            }
        }

        _uiData.value = true to currentList
    }

    /**
     * Resets map state in the backing list only; the cells keep their maps until reloadStaticMaps
     * asks for new ones.
     */
    fun clearStaticMaps() {
        hotelsWithoutPrice.forEachIndexed { index, previewEntity ->
            hotelsWithoutPrice[index] = previewEntity.copy(mapState = StaticMapState.Pending)
        }
    }

    /**
     * Uses the same guards as startLoadingPrices, then marks as Loading and requests the maps for
     * the ids the collector picks around the visible hotel.
     */
    fun reloadStaticMaps() {
        if ((lastVisiblePosition == -1) || isLoadingPrice || (_uiData.value == null)) return

        // getOrNull tolerates a position past the end of the current list.
        val cell = _uiData.value!!.second.getOrNull(lastVisiblePosition)
        if (cell is DestinationCell.Hotel) {
            val hotelIndex = hotelsWithoutPrice.indexOfFirst { hotel -> hotel.id == cell.preview.id }
            val ids = hotelsCollector.collectPendingMapIds(hotelsWithoutPrice, hotelIndex, scrollDown)
            val loadingStates = ids.map { StaticMapState.Loading }
            updateHotelMapsState(ids, loadingStates)
            ids.forEach { id -> getStaticMap(id) }
        }
    }

    /**
     * Appends the next page. Calls are ignored after an empty page or while any load is running.
     */
    fun fetchMoreHotels() {
        if (!canFetchMore) return

        if (isLoading.not()) {
            isLoading = true
            isErrorLoading = false

            (uiScope + fetchMoreErrorHandler).launch {
                // firstHotelId is only sent with the first page.
                val fetchedHotels = interactor.getDestinationHotels(
                    destinationId,
                    null,
                    searchType,
                    sortBy,
                    offset,
                    filter?.stars,
                    filter?.propertyTypes,
                    filter?.hotelFacilities,
                    filter?.roomFacilities,
                )

                // The backing list grows before the uiData check, so it keeps the page even when
                // no list is shown.
                hotelsWithoutPrice.addAll(fetchedHotels)

                if (_uiData.value == null) return@launch

                // The trailing skeleton is swapped for the new hotels and then added back at the
                // end unless the page is empty. offset advances even when the page is empty, and canFetchMore turns false
                // once one is.
                val updatedHotelCellsList = _uiData.value!!.second
                    .toMutableList()
                    .also { it.removeAll { cell -> cell is DestinationCell.Skeleton } }
                    .also {
                        // Appended cells use the cell's default guideline and scroll-demonstration
                        // values.
                        it.addAll(
                            fetchedHotels.map { hotelPreview ->
                                DestinationCell.Hotel(
                                    preview = hotelPreview,
                                    youtubeState = YoutubeReviewsState.NeedLoad,
                                    travelMode = preferencesManager.travelMode,
                                    tabState = tabState,
                                )
                            }
                        )
                    }
                    .also {
                        if (fetchedHotels.isNotEmpty()) it.add(DestinationCell.Skeleton())
                        offset += 100
                        canFetchMore = fetchedHotels.isNotEmpty()
                    }

                _uiData.value = true to updatedHotelCellsList
                isLoading = false
            }
        }
    }

    /**
     * Logs the tab click even when no list exists yet. Only hotel cells on another tab are copied;
     * every other cell is kept as it is.
     */
    fun onNewTabSelected(state: TabState) {
        tabState = state

        logCategoryTabClick(state)
        if (_uiData.value == null) return

        val updatedHotelCellsList = _uiData.value!!.second.toMutableList().map { cell ->
            if (cell is DestinationCell.Hotel && cell.tabState != state) cell.copy(tabState = state) else cell
        }

        _uiData.value = true to updatedHotelCellsList
    }

    /**
     * Changes the tab of one hotel and publishes with false; an unknown id leaves the list
     * unchanged.
     */
    fun updateTabPositionForHotel(hotelId: String, state: TabState) {
        if (_uiData.value == null) return

        val hotelCellFromUi = _uiData.value!!.second
            .find { it is DestinationCell.Hotel && (it).preview.id == hotelId }

        // find yields null for an unknown id, and indexOf(null) returns -1, which ends the call.
        val hotelCellIndex = _uiData.value!!.second.indexOf(hotelCellFromUi)
        if (hotelCellIndex == -1) return

        val updatedHotelList = _uiData.value!!.second.toMutableList().apply {
            this[hotelCellIndex] = (this[hotelCellIndex] as DestinationCell.Hotel).copy(tabState = state)
        }

        _uiData.value = false to updatedHotelList
    }

    /**
     * Choosing the current sort returns without reloading; a new one reloads from offset 0.
     */
    fun applySort(sort: SortBy) {
        sortBy = sort.takeIf { it != sortBy } ?: return
        offset = 0
        refreshHotels()
    }

    /**
     * Always reloads, even when the filter is unchanged.
     */
    fun applyFilter(filter: Filter) {
        this.filter = filter
        refreshHotels()
    }

    /**
     * Counts selected tags over all categories: with 0 and 2 selected the sum is 2, so true; no
     * filter gives false.
     */
    fun hasFilters(): Boolean {
        return (filter ?: return false).categories.sumOf { cat ->
            cat.tags.count { it.selected }
        } > 0
    }

    /**
     * Needs both a stored user and a non-empty token.
     */
    fun isAuthorized() = (preferencesManager.user != null) &&
            preferencesManager.token.isNotEmpty()

    /**
     * Throws when no user is stored; isAuthorized covers that case.
     */
    fun myUser(): User = preferencesManager.user!!.mapToDomain()

    /**
     * The null check matters because updateStaylistedState reads the list with !!.
     */
    internal fun handleStaylistUpdateEvent(event: AddToStaylistEvent) {
        if (_uiData.value == null) return

        updateStaylistedState(
            hotelId = event.hotelId,
            staylisted = event.isAddedToAnyList
        )
    }

    /**
     * The cell is marked staylisted before the request. The error handler reverts it to false and
     * reports the staylist limit through errorAddToStaylist.
     */
    fun addToStaylist(hotelId: String, hotelName: String, noteText: String) {
        updateStaylistedState(hotelId = hotelId, staylisted = true)

        (uiScope + AddPlaceToStaylistErrorHandler(this, hotelId, false)).launch {
            addToStaylistCoroutine(hotelId, noteText, hotelName)
        }
    }

    /**
     * Shows Loading on the cell first, then Content with the video ids or Empty; a failed request
     * counts as no videos. Needs a non-null list.
     */
    fun loadYoutubeReviews(preview: HotelPreview) {
        analyticsManager.logLoadYTReviews(preview.title)
        showYoutubeLoadingState(preview)

        uiScope.launch {
            val videos = try {
                interactor.getYoutubeVideoIds(preview.id)
            } catch (e: Exception) {
                emptyList()
            }

            // Read again after the request, so cells changed meanwhile are kept; the cell may be
            // gone by then, hence the -1 check.
            val currentList = (_uiData.value!!.second).toMutableList()
            val cellIndex = currentList
                .indexOfFirst { it is DestinationCell.Hotel && it.preview.id == preview.id }

            if (cellIndex == -1) return@launch

            val cell = currentList[cellIndex] as DestinationCell.Hotel
            currentList[cellIndex] = cell.copy(
                youtubeState = if (videos.isNotEmpty()) {
                    YoutubeReviewsState.Content(videos)
                } else {
                    YoutubeReviewsState.Empty
                }
            )

            _uiData.value = true to currentList
        }
    }

    /**
     * Publishes with false, unlike the later result.
     */
    private fun showYoutubeLoadingState(hotelPreview: HotelPreview) {
        val currentList = (_uiData.value!!.second).toMutableList()
        val cellIndex = currentList
            .indexOfFirst { it is DestinationCell.Hotel && it.preview.id == hotelPreview.id }

        if (cellIndex == -1) return

        val cell = currentList[cellIndex] as DestinationCell.Hotel
        currentList[cellIndex] = cell.copy(youtubeState = YoutubeReviewsState.Loading)

        _uiData.value = false to currentList
    }

    /**
     * Builds a new Hotel cell that carries over the preview, full hotel, YouTube and tab state,
     * with the flag changed in both preview and hotel; needs a non-null list.
     */
    internal fun updateStaylistedState(hotelId: String, staylisted: Boolean) {
        val currentList = (_uiData.value!!.second).toMutableList()
        val cellIndex = currentList.indexOfFirst { it is DestinationCell.Hotel && it.preview.id == hotelId }
        if (cellIndex == -1) return

        val cell = currentList[cellIndex] as DestinationCell.Hotel
        currentList[cellIndex] = DestinationCell.Hotel(
            preview = cell.preview.copy(isStaylisted = staylisted),
            hotel = cell.hotel?.copy(isStaylisted = staylisted),
            youtubeState = cell.youtubeState,
            tabState = cell.tabState,
        )

        _uiData.value = true to currentList
    }

    /**
     * Thin analytics forwards for view events; Destination is passed as the source where the
     * manager takes one.
     */
    fun logOpenTopSheet() = analyticsManager.logTopShitDates()
    fun logChangeDates() = analyticsManager.logChangeDatesClick()
    fun logChangeGuests() = analyticsManager.logChangeGuestsClick()
    fun logChangeDestination() = analyticsManager.logChangeDestinationClick()
    fun logLangCurrencyClick() = analyticsManager.logLanguageCurrencyClick(AnalyticsFrom.Destination)
    fun logMapBtnClick() = analyticsManager.logMapClick(AnalyticsFrom.Destination)
    fun logCategoryTabClick(state: TabState) = analyticsManager.logCategoryTabClick(state.category)
    fun logSwipeHotelCategory(state: TabState, hotelName: String) {
        analyticsManager.logSwipeHotelCategory(category = state.category, hotelName = hotelName)
    }

    /**
     * Adds booking context to the tap event: night count and booking window computed from
     * preferencesManager, and the start date formatted for analytics.
     */
    fun logHotelTap(state: TabState, hotelName: String) {
        val days = getBookingWindow(preferencesManager)
        val nights = getNightsCount(preferencesManager)
        val date = preferencesManager.startDate.formatForAnalytics()
        analyticsManager.logHotelTap(
            AnalyticsFrom.Destination,
            category = state.category,
            hotelName = hotelName,
            night = nights,
            bookingWindow = days,
            checkInDate = date
        )
    }

    fun logSelectRoomClick(tabState: TabState) = analyticsManager.logSelectRoomClick(tabState.category)

    fun logSelectRoomTap(title: String) = analyticsManager.logSelectRoomTap(title)

    /**
     * A hotel search is reported as a city search and other types pass through; for example, HOTEL
     * becomes CITY with the same id, title and coordinates.
     */
    fun getDestinationData(): DestinationData {
        val type = if (searchType == SearchType.HOTEL) SearchType.CITY else searchType
        return DestinationData(destinationId, type.typeName, destinationTitle, latitude, longitude)
    }

    /**
     * Sends the stored start and finish dates in deeplink format plus the destination data; the
     * callback is handed to the interactor unchanged.
     */
    fun getShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (String) -> Unit
    ): String {
        val destinationData = getDestinationData()
        return interactor.getShareLink(
            hotelId,
            hotelTitle,
            hotelPhoto,
            preferencesManager.startDate.formatForDeeplink(),
            preferencesManager.finishDate.formatForDeeplink(),
            destinationData,
            generateUrlCallback
        )
    }

    fun logShareHotel(hotelTitle: String) {
        analyticsManager.logShareHotel(hotelName = hotelTitle, from = AnalyticsFrom.Destination)
        // Falls back to user id 0 when no user is stored.
        analyticsManager.logShareClick("Hotel", "Unknown", preferencesManager.user?.id ?: 0)
    }

    fun logChangelistClick(hotel: String, staylist: String) {
        analyticsManager.logChangelistClick(hotel, staylist)
    }

    fun logSwipeHotelPic(title: String) {
        analyticsManager.logSwipeHotelPic(title)
    }

    /**
     * Returns the preview as currently shown, including any loaded price, map and images, or null
     * when there is no list or no such hotel.
     */
    fun getActualHotelPreview(hotelId: String): HotelPreview? {
        return (_uiData.value?.second)
            ?.find { it is DestinationCell.Hotel && it.preview.id == hotelId }
            ?.let { (it as? DestinationCell.Hotel)?.preview }
    }

    /**
     * Changes the demonstrateScroll flag on the existing cell objects instead of publishing a new
     * list, so observers are not notified.
     */
    fun disableScrollDemonstration() {
        if (_uiData.value == null) return

        val list = _uiData.value!!.second
        val index = list.indexOfFirst { it is DestinationCell.Hotel }.takeIf { it != -1 } ?: return
        // Up to four cells starting from the first hotel
        val hotelCells = list.subList(index, minOf(index + 4, list.size))
        hotelCells.forEach { cell -> (cell as? DestinationCell.Hotel)?.demonstrateScroll = false }
    }

    /**
     * Repeated reports of the same index are ignored. Others record position and direction and
     * emit a timestamp, which the debounce in observeQuery turns into at most one load per pause
     * in scrolling.
     */
    fun onRecyclerScroll(index: Int, scrollDown: Boolean) {
        if (lastVisiblePosition == index) return
        lastVisiblePosition = index
        this.scrollDown = scrollDown
        uiScope.launch { loadPriceChannel.emit(System.currentTimeMillis()) }
    }

    private fun getHotelErrorHandler(preview: HotelPreview) = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        tasks[preview] = false
    }

    private fun addPlaceToStaylistErrorHandler(hotelId: String, staylisted: Boolean) =
        CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTraceOnDebug()
            updateStaylistedState(hotelId, staylisted)
            _errorAddToStaylist.value = throwable.message ?: ""
        }

    companion object {
        /**
         * Milliseconds of scroll quiet before prices load.
         */
        private const val LOADING_DEBOUNCE_TIME = 300L
    }
}
