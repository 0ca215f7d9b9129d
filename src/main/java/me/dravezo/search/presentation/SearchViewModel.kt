/*
 * Drives a search screen. Typed text is pushed into a shared flow and debounced, and each settled
 * query runs through the interactor. The results become a flat list of section titles and result
 * cells, published through LiveData along with progress, empty and error signals. On creation and
 * whenever the text turns blank, it shows recent searches or, if there are none, the results of an
 * empty-query search. searchJob and searchQuery are shared by these paths: the first tells the
 * recent/popular loader that a real search has started, and the second drops repeated queries.
 */
package me.dravezo.search.presentation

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
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.Destination
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.NetworkUtils
import me.dravezo.core.system.ResourceManager
import me.dravezo.search.R
import me.dravezo.search.domain.entity.SearchData
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.interactor.SearchInteractor

class SearchViewModel(
    private val interactor: SearchInteractor,
    private val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager,
    private val networkUtils: NetworkUtils,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private val _uiData = MutableLiveData<List<SearchCell>>()
    val uiData: LiveData<List<SearchCell>> = _uiData

    private val _showEmpty = MutableLiveData<Boolean>()
    val showEmpty: LiveData<Boolean> = _showEmpty

    private val _errorSearch = SingleEventLiveData<String>()
    val errorSearch: LiveData<String> = _errorSearch

    /**
     * Set just before each list is published: true only for non-empty search results, false for
     * the empty cell and the recent/popular list.
     */
    var animate: Boolean = false
        private set

    /**
     * Has no replay or buffer, so a value emitted while nothing collects yet is lost; observeQuery
     * must start the collector for typed queries to have any effect.
     */
    private val queryChannel = MutableSharedFlow<String>()

    /**
     * Null means no real search has been launched since the last blank query; popularAndRecent
     * publishes only while this is null.
     */
    private var searchJob: Job? = null

    private val searchErrorHandler = CoroutineExceptionHandler { _, throwable ->
        handleBaseCoroutineException(_errorSearch, throwable, resourceManager)
    }

    /**
     * Holds the trimmed query of the last search started; it is reset to empty by blank input and
     * by retrySearch.
     */
    var searchQuery: String = ""
        private set

    override fun onCleared() {
        searchJob?.cancel()
        super.onCleared()
    }

    // One collector per view model; observeQuery runs again when the fragment is recreated.
    private var queryJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeQuery() {
        // Only a query that stays unchanged for 400 ms reaches handleSuccessGetQuery; for example,
        // typing "par" and then "pari" within 400 ms searches "pari" alone.
        queryJob = queryJob ?: uiScope.launch {
            queryChannel.asSharedFlow()
                .debounce(400)
                .collect { query ->
                    handleSuccessGetQuery(query)
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.SearchScreen)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun popularAndRecent() {
        // Both loads finish before the searchJob check, so if a typed search begins while they are
        // suspended, their data is dropped instead of overwriting the search results.
        uiScope.plus(searchErrorHandler).launch {
            showProgress.value = true

            // Fetched even when recents exist, but only used when the recents list is empty.
            val searchResult = interactor.search("")

            val recents = interactor.getRecentSearches()

            if (searchJob == null) {
                val uiData = arrayListOf<SearchCell>()
                if (recents.isNotEmpty()) {
                    uiData.add(SearchCell.CategoryTitle(R.string.search_recent_searches))
                    uiData.addAll(recents.map {
                        // HOTEL becomes a property cell, STAYLIST a staylist cell, and every other
                        // type a destination cell.
                        when (it.type) {
                            SearchType.HOTEL -> SearchCell.Property(it)
                            SearchType.STAYLIST -> SearchCell.Staylist(it)
                            else -> SearchCell.Destination(it)
                        }
                    })
                } else {
                    addSearchResultCells(searchResult, uiData)
                }
                animate = false
                _uiData.value = uiData
                showProgress.value = false
            }
        }
    }

    fun search(query: String) {
        // Whitespace-only text counts as blank. The empty string sent into the flow replaces any
        // pending debounced query; when it arrives, it matches the cleared searchQuery and is
        // skipped.
        if (query.trim().isEmpty()) {
            // cancel search job
            searchJob?.cancel()
            searchJob = null
            uiScope.launch {
                queryChannel.emit("")
            }
            _showEmpty.value = false
            _uiData.value = listOf()
            showProgress.value = false

            searchQuery = ""
            // after the list is cleared: with the popular results cached and a quick read of the
            // recents it completes at once, and clearing after it emptied the list it had filled
            popularAndRecent()
        } else {
            // No state changes here; clearing the list and starting the search wait until the
            // debounced value reaches handleSuccessGetQuery.
            uiScope.launch {
                queryChannel.emit(query)
            }
        }
    }

    fun retrySearch() {
        // Clearing searchQuery first defeats the same-query check, so the saved query runs again
        // immediately, without the debounce. If nothing was saved, the call returns early with
        // searchQuery left empty.
        val savedQuery = searchQuery
        searchQuery = ""
        handleSuccessGetQuery(savedQuery)
    }

    private fun handleSuccessGetQuery(query: String) {
        // Skip same query
        if (query != searchQuery && query.trim() != searchQuery) {
            if (query.trim().isNotEmpty()) {
                searchQuery = query.trim()
            } else {
                return
            }
            // cancel previous search job
            searchJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }

            // Done before the online check, so when offline the screen is left with an empty list,
            // no progress and the error message.
            showProgress.value = true
            _showEmpty.value = false
            _uiData.value = listOf()

            if (networkUtils.isOnline()) {
                // search for new request
                searchJob = uiScope.plus(searchErrorHandler).launch {
                    val searchData = interactor.search(searchQuery)
                    // No results publish a single Empty cell and raise showEmpty, rather than an
                    // empty list.
                    if (searchData.isEmpty()) {
                        animate = false
                        // show empty
                        _showEmpty.value = true
                        _uiData.value = listOf(SearchCell.Empty)
                    } else {
                        val uiData = arrayListOf<SearchCell>()

                        addSearchResultCells(searchData, uiData)

                        animate = true
                        _uiData.value = uiData
                    }

                    // Logged after the list is published, with the query and whether anything was
                    // found.
                    analyticsManager.logEnterDestination(searchQuery, !searchData.isEmpty())

                    showProgress.value = false
                }
            } else {
                _errorSearch.value =
                    resourceManager.getString(R.string.error_slow_or_no_internet_connection)
                showProgress.value = false
            }
        }
    }

    /**
     * Appends sections in a fixed order: staylists, destinations, stays. Each is preceded by its
     * title only when non-empty. Staylists become one cell holding the whole list, while
     * destinations and stays get one cell per item. An empty SearchData adds nothing.
     */
    private fun addSearchResultCells(
        searchData: SearchData,
        uiData: ArrayList<SearchCell>
    ) {
        // add staylists
        if (searchData.staylists.isNotEmpty()) {
            uiData.add(SearchCell.CategoryTitle(R.string.search_category_staylists))
            uiData.add(
                SearchCell.Staylists(searchData.staylists)
            )
        }
        // add destinations
        if (searchData.destinations.isNotEmpty()) {
            uiData.add(SearchCell.CategoryTitle(R.string.search_category_destinations))
            uiData.addAll(
                searchData.destinations.map { SearchCell.Destination(it) }
            )
        }
        // add stays
        if (searchData.stays.isNotEmpty()) {
            uiData.add(SearchCell.CategoryTitle(R.string.search_category_stays))
            uiData.addAll(
                searchData.stays.map { SearchCell.Property(it) }
            )
        }
    }

    fun logOnDestinationClick(destination: SearchResult) {
        val bookingWindow = getBookingWindow(preferencesManager)
        // The guest count sent is adults plus children from the stored preferences.
        analyticsManager.logDestinationClick(
            destination.title,
            preferencesManager.rooms,
            preferencesManager.adults + preferencesManager.children,
            getNightsCount(preferencesManager),
            bookingWindow,
            preferencesManager.startDate.formatForAnalytics()
        )
    }

    fun logAddNewStoryCamera() {
        analyticsManager.logNewStoryCamera()
    }

    fun logAddNewStoryGallery() {
        analyticsManager.logNewStoryGallery()
    }

    fun logAddHotel(hotel: String) {
        analyticsManager.logAddHotel(hotel)
    }

    fun logSearchHotelClick(title: String) {
        val nightsCount = getNightsCount(preferencesManager)
        val bookingWindow = getBookingWindow(preferencesManager)
        analyticsManager.logSearchHotelClick(
            title,
            preferencesManager.startDate.formatForAnalytics(), nightsCount, bookingWindow
        )
    }

    fun saveDestination(destination: Destination) {
        preferencesManager.destination = destination
    }

    fun saveSearchItem(item: SearchResult) {
        // A failure to store the item is only printed; the screen is not notified.
        uiScope.launch {
            try {
                interactor.addRecentSearch(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun logSearchStaylistClick(title: String) {
        val bookingWindow = getBookingWindow(preferencesManager)
        analyticsManager.logSearchStaylistClick(
            title,
            bookingWindow, preferencesManager.startDate.formatForAnalytics()
        )
    }

    fun logOpenStaylist(id: String) {
        // Logged with no value for the second argument.
        analyticsManager.logOpenStaylist(id, null)
    }
}
