/*
 * Runs the place-search screen. Text from search() goes into a shared flow, and one collector
 * started on ON_CREATE debounces it by 400 ms before handleSuccessGetQuery starts a network search
 * and publishes the results as cells. An empty query cancels any search and reloads recent
 * searches instead. A non-null searchJob means a search has started, and recentSearch then leaves
 * the list alone. Failures clear the progress flag and send a one-off message through errorSearch.
 */
package me.dravezo.core.presentation.hotel.popup.map.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import me.dravezo.core.R
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.domain.interactor.HotelInfoInteractor
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.NetworkUtils
import me.dravezo.core.system.ResourceManager

class SearchPlaceViewModel(
    private val interactor: HotelInfoInteractor,
    private val resourceManager: ResourceManager,
    private val networkUtils: NetworkUtils
) : BaseViewModel() {

    private var searchJob: Job? = null

    var searchQuery: String = ""
        private set

    private val _uiData = MutableLiveData<List<SearchPlaceCell>>()
    val uiData: LiveData<List<SearchPlaceCell>> = _uiData

    private val _errorSearch = SingleEventLiveData<String>()
    val errorSearch: LiveData<String> = _errorSearch

    /**
     * This flow has no replay or buffer, so a query emitted while no collector is subscribed is
     * lost.
     */
    private val queryChannel = MutableSharedFlow<String>()

    override fun onCleared() {
        searchJob?.cancel()
        super.onCleared()
    }

    // One collector per view model; observeQuery runs again when the fragment is recreated.
    private var queryJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeQuery() {
        // The Elvis operator keeps the first job, so a second ON_CREATE does not add a second
        // collector.
        queryJob = queryJob ?: uiScope.launch {
            queryChannel.asSharedFlow()
                .debounce(400L)
                .collect {
                    handleSuccessGetQuery(it)
                }
        }
    }

    /**
     * This handler is shared by recentSearch and the place search.
     */
    private val searchErrorHandler = CoroutineExceptionHandler { _, error ->
        showProgress.value = false

        _errorSearch.value =
            if (error.isInternetError()) resourceManager.getString(R.string.error_slow_or_no_internet_connection)
            else resourceManager.getString(R.string.error_something_went_wrong)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun recentSearch() {
        uiScope.launch(searchErrorHandler) {
            showProgress.value = true
            val recentList = interactor.getRecentSearches()
            // If a search started while recent searches were loading, this result is dropped so it
            // does not overwrite the search results.
            if (searchJob == null) {
                val items = mutableListOf<SearchPlaceCell>()
                if (recentList.isNotEmpty()) {
                    items.add(SearchPlaceCell.RecentSearchesTitle)
                    items.addAll(recentList.map { SearchPlaceCell.PlaceItem(searchPlace = it) })
                }
                _uiData.value = items
                showProgress.value = false
            }
        }
    }

    fun search(query: String) {
        // A query of only whitespace counts as empty.
        if (query.trim().isEmpty()) {
            searchJob?.cancel()
            searchJob = null
            uiScope.launch {
                // Emitting an empty string replaces any query still waiting in the debounce, so it
                // never fires. handleSuccessGetQuery then ignores the empty string.
                queryChannel.emit("")
            }
            recentSearch()
            showProgress.value = false
            // Clearing this lets the same text typed again start a new search.
            searchQuery = ""
        } else {
            uiScope.launch {
                queryChannel.emit(query)
            }
        }
    }

    fun retrySearch() {
        val query = searchQuery
        // Clearing searchQuery first stops the equality check in handleSuccessGetQuery from
        // skipping the repeated query.
        searchQuery = ""

        handleSuccessGetQuery(query)
    }

    private fun handleSuccessGetQuery(query: String) {
        // There are two checks, raw then trimmed. For example, with searchQuery "rome", the query
        // "rome " passes the first check but is skipped by the second.
        if (query != searchQuery) {
            val trimString = query.trim()
            if (trimString != searchQuery) {
                if (trimString.isNotEmpty()) {
                    searchQuery = trimString
                    if (searchJob?.isActive == true) {
                        searchJob?.cancel()
                    }

                    showProgress.value = true

                    // When offline, searchQuery stays set, so retrySearch can run it again later.
                    if (networkUtils.isOnline()) {
                        searchJob = uiScope.launch(searchErrorHandler) {
                            val places = interactor.searchPlaces(searchQuery)
                            _uiData.value = places.map {
                                SearchPlaceCell.PlaceItem(searchPlace = it)
                            }
                            showProgress.value = false
                        }
                    } else {
                        showProgress.value = false
                        _errorSearch.value = resourceManager.getString(R.string.error_slow_or_no_internet_connection)
                    }
                }
            }
        }
    }

    fun saveSearchItem(item: GooglePlaceSearchItem) {
        // Saving a recent item is best-effort: any failure is only printed and the UI is not told.
        uiScope.launch {
            try {
                interactor.addRecentPlaceSearch(item)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }
}
