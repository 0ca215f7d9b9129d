/*
 * Drives a tag filter screen: it keeps a mutable Filter snapshot, turns it into a list of
 * FilterCell rows, and publishes the rows, the properties count, apply-button visibility and error
 * messages through LiveData. The snapshot comes from initFilter, which must run before getFilters
 * for its filter to be used, or from the interactor when no non-empty filter was given. Tag
 * toggles change the snapshot in place and push a timestamp through a debounced shared flow that
 * ends in updateFilterData. Search text goes through a second debounced flow to
 * handleGetSearchQuery, which filters tags on the io dispatcher. Both flows are MutableSharedFlow
 * with no replay, so anything emitted before observeDataChanged starts collecting is lost.
 */
package me.dravezo.destination_new.presentation.destination.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.DispatcherProvider
import me.dravezo.core.system.ResourceManager
import me.dravezo.destination_new.domain.interactor.NewDestinationInteractor

/**
 * Published cell lists are not edited afterwards: each update of uiData copies the current value
 * into a new list before assigning it.
 */
class FilterViewModel(
    private val interactor: NewDestinationInteractor,
    private val resourceManager: ResourceManager,
    private val dispatcherProvider: DispatcherProvider,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    /**
     * Rebuilding methods keep only Header and Search cells from the previous value and regenerate
     * the category rows; updateFilterData and clearCategorySelection expect the Header at index 0.
     */
    private val _uiData = MutableLiveData<List<FilterCell>>()
    val uiData: LiveData<List<FilterCell>>
        get() = _uiData

    private val _propertiesCount = MutableLiveData<Int>()
    val propertiesCount: LiveData<Int>
        get() = _propertiesCount

    private val _showUpdateProgress: MutableLiveData<Boolean> = MutableLiveData()
    val showUpdateProgress: LiveData<Boolean>
        get() = _showUpdateProgress

    /**
     * Receives messages from both error handlers, so load and update failures share this one
     * channel.
     */
    private val _errorGetFilter = SingleEventLiveData<String>()
    val errorGetFilter: LiveData<String>
        get() = _errorGetFilter

    /**
     * Apply-button visibility; updateFilterData sets it false only when isFirstTime is true and no
     * tag is selected.
     */
    private val _showApply = SingleEventLiveData<Boolean>()
    val showApply: LiveData<Boolean> get() = _showApply

    /**
     * Working copy of the filter whose tags selections mutate in place. It stays uninitialized
     * until initFilter gets a non-empty filter or getFilters finishes loading, and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var snapshot: Filter
        private set
    /**
     * True when the screen opened without a usable filter; then apply is hidden while nothing is
     * selected, whereas with a prior filter apply stays visible so an empty selection can be
     * applied.
     */
    var isFirstTime = false
    /**
     * Cached "any tag selected" flag; setTagSelected sets it ahead of time and updateFilterData
     * recomputes it from the snapshot.
     */
    private var tagsSelected = false
    private var searchJob: Job? = null
    private var updateFilterJob: Job? = null
    /**
     * Returns the snapshot object itself, not a copy, so later selections show through it; throws
     * if the snapshot was never set.
     */
    fun getUpdatedSnapshot(): Filter = snapshot
    /**
     * Last trimmed, non-empty query that was handled, or empty after a clear; both search entry
     * points compare against it to skip repeats.
     */
    private var searchQuery = ""
    private var destinationId: String = "0"

    /**
     * Cancels an in-flight search before the base class runs its own cleanup.
     */
    override fun onCleared() {
        updateFilterJob?.cancel()
        searchJob?.cancel()
        super.onCleared()
    }

    /**
     * Categories and tags are copied one level down so that setTagSelected, which flips selected
     * on snapshot tags, does not change the caller's Filter. A null or empty filter leaves the
     * snapshot as it was and sets isFirstTime, so getFilters loads from the interactor if nothing
     * was set yet.
     */
    fun initFilter(destinationId: String, filter: Filter?) {
        this.destinationId = destinationId
        filter?.let {
            if (!it.isEmpty()) {
                snapshot = it.copy(
                    categories = ArrayList(
                        it.categories.map { category ->
                            category.copy(tags = category.tags.map(Filter.Tag::copy))
                        },
                    ),
                )
                isFirstTime = false
            } else isFirstTime = true
        } ?: kotlin.run {
            isFirstTime = true
        }
    }

    // One set of collectors per view model; observeDataChanged runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeDataChanged() {
        // A repeated ON_CREATE returns here, so neither collector is launched twice; only the
        // first collector is kept in eventsJob.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            // debounce waits for 400 ms without a new timestamp, so a burst of tag taps triggers a
            // single updateFilterData; the emitted value itself is ignored.
            newDataChannel.asSharedFlow().debounce(DEBOUNCE_TIME).collect {
                updateFilterData()
            }
        }
        uiScope.launch {
            queryChannel.asSharedFlow().debounce(DEBOUNCE_TIME).collect {
                handleGetSearchQuery(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getFilters() {
        // Header and skeleton show at once; both branches below keep only the Header from this
        // list and replace the skeleton with real categories.
        _uiData.value = listOf(
            FilterCell.Header(false),
            FilterCell.TagsSkeleton,
        )
        // With a snapshot from initFilter, rows are built synchronously: selected tags sort first,
        // and the visible count grows to cover all selected ones, so 11 selected tags give
        // currentTagsCount 11 while 3 give the default 8.
        if (::snapshot.isInitialized) {
            val newFilterData: MutableList<FilterCell> = mutableListOf()
            var selectedTags = 0
            _uiData.value!!.filterIsInstance<FilterCell.Header>().let {
                newFilterData.addAll(it)
            }
            snapshot.categories.forEach { category ->
                val newTagsCount = category.tags.count { it.selected }
                selectedTags += newTagsCount
                newFilterData.add(
                    FilterCell.TagsCategory(
                        id = category.id,
                        title = category.name,
                        code = category.code,
                        icon = category.icon,
                        tags = category.tags.sortedByDescending { it.selected },
                        currentTagsCount = newTagsCount.takeIf { it > DEFAULT_LIMIT_TAGS } ?: DEFAULT_LIMIT_TAGS,
                        showMore = category.tags.size > DEFAULT_LIMIT_TAGS,
                    ),
                )
            }
            _uiData.value = newFilterData
            _propertiesCount.value = snapshot.propertiesCount
            tagsSelected = selectedTags > 0
            _showApply.value = tagsSelected
            // Recomputes the header's clear-all flag and apply visibility from the snapshot just
            // counted.
            updateFilterData()
        } else {
            (uiScope + getFilterErrorHandler).launch {
                val filters = interactor.getDestinationFilters()
                // Category ids are list indices, and each tag stores the same index as categoryId,
                // which setTagSelected uses to find its category.
                val categories = filters.mapIndexed { index, category ->
                    Filter.Category(
                        id = index,
                        name = category.title,
                        code = category.field,
                        icon = category.icon,
                        tags = category.filters.map {
                            Filter.Tag(
                                categoryId = index,
                                name = it.title,
                                value = it.value,
                                selected = false,
                            )
                        }.sortedByDescending { it.selected },
                    )
                }
                snapshot = Filter(propertiesCount = 0, categories = ArrayList(categories))
                val newFilterData: MutableList<FilterCell> = mutableListOf()
                _uiData.value!!.filterIsInstance<FilterCell.Header>().let {
                    newFilterData.addAll(it)
                }
                newFilterData.addAll(
                    snapshot.categories.map { category ->
                        FilterCell.TagsCategory(
                            id = category.id,
                            title = category.name,
                            code = category.code,
                            icon = category.icon,
                            tags = category.tags,
                            showMore = category.tags.size > DEFAULT_LIMIT_TAGS,
                        )
                    },
                )
                _uiData.value = newFilterData
                _propertiesCount.value = snapshot.propertiesCount
                // tagsSelected is not recomputed on this path, so apply reflects the flag as it
                // stood before loading, false initially.
                _showApply.value = tagsSelected
            }
        }
    }

    /**
     * Initialized at construction like every property, so it exists before getFilters can run; it
     * reports the error and turns off the inherited showProgress.
     */
    private val getFilterErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorGetFilter, exception, resourceManager)
        showProgress.value = false
    }

    /**
     * Same reporting as getFilterErrorHandler, but resets _showUpdateProgress instead.
     */
    private val updateFilterErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorGetFilter, exception, resourceManager)
        _showUpdateProgress.value = false
    }

    /**
     * One timestamp per tag toggle; the value is only a trigger for the debounced collector.
     */
    private val newDataChannel = MutableSharedFlow<Long>()
    private val queryChannel = MutableSharedFlow<String>()

    /**
     * Clearing takes effect at once without waiting for the debounce: the running search is
     * cancelled and every snapshot category is shown again with default paging fields. A non-empty
     * query is only forwarded, untrimmed, to the debounced flow.
     */
    fun search(query: String) {
        val trimmedQuery = query.trim()
        if (trimmedQuery != searchQuery) {
            if (trimmedQuery.isEmpty()) {
                searchJob?.cancel()
                searchJob = null
                uiScope.launch {
                    // An empty string replaces any query still waiting in the debounce window, so
                    // typing "po" and clearing within 400 ms means "po" is never searched; the
                    // empty value itself is then ignored by handleGetSearchQuery because
                    // searchQuery is empty.
                    queryChannel.emit("")
                }
                searchQuery = ""
                val updatedData = mutableListOf<FilterCell>()
                uiData.value?.let { cells ->
                    updatedData.addAll(cells.filter { it is FilterCell.Header || it is FilterCell.Search })
                }
                updatedData.addAll(
                    snapshot.categories.map { category ->
                        FilterCell.TagsCategory(
                            id = category.id,
                            title = category.name,
                            code = category.code,
                            icon = category.icon,
                            tags = category.tags,
                        )
                    },
                )
                _uiData.value = updatedData
            } else {
                uiScope.launch {
                    queryChannel.emit(query)
                }
            }
        } else if (trimmedQuery.isEmpty()) {
            // Re-emitting an empty query still supersedes a non-empty one pending inside the
            // debounce window.
            uiScope.launch {
                queryChannel.emit("")
            }
        }
    }

    /**
     * Runs after the debounce. The raw query is compared first, then its trimmed form, so a query
     * differing from the current one only by surrounding spaces does nothing, and an empty query
     * never starts a search.
     */
    internal fun handleGetSearchQuery(query: String) {
        if (query != searchQuery) {
            val trimmedQuery = query.trim()
            if (trimmedQuery != searchQuery) {
                if (trimmedQuery.isNotEmpty()) {
                    searchQuery = trimmedQuery
                    // Only one search runs at a time; a newer query cancels the older job before
                    // it can publish.
                    if (searchJob?.isActive == true) {
                        searchJob?.cancel()
                    }
                    searchJob = uiScope.launch {
                        val filteredSnapshot = withContext(dispatcherProvider.io()) {
                            val copiedFilters: MutableList<Filter.Category> =
                                mutableListOf()
                            snapshot.categories.forEach { category ->
                                val filteredTags = mutableListOf<Filter.Tag>()
                                category.tags.forEach { tag ->
                                    val index = tag.name.indexOf(searchQuery, ignoreCase = true)
                                    when (index == -1) {
                                        true -> {
                                        }
                                        // Results hold copies of tags, so a selection made in
                                        // results reaches the snapshot only through
                                        // setTagSelected, which looks tags up by category id and
                                        // name.
                                        false -> filteredTags.add(
                                            tag.copy(
                                                highlightStartIndex = index,
                                                highlightEndIndex = index + searchQuery.length,
                                            ),
                                        )
                                    }
                                }
                                // Categories with no matching tag are left out of the results.
                                if (filteredTags.isNotEmpty()) {
                                    copiedFilters.add(
                                        category.copy(
                                            tags = filteredTags,
                                        ),
                                    )
                                }
                            }
                            copiedFilters
                        }
                        // Logs the raw query; success means at least one category matched.
                        analyticsManager.logEnterAmenity(
                            text = query,
                            success = filteredSnapshot.isNotEmpty(),
                            from = AnalyticsFrom.Filter,
                        )
                        val updatedData = mutableListOf<FilterCell>()
                        uiData.value?.let { cells ->
                            updatedData.addAll(cells.filter { it is FilterCell.Header || it is FilterCell.Search })
                        }
                        // invalidate old search
                        updatedData.addAll(
                            filteredSnapshot.map { category ->
                                FilterCell.TagsCategory(
                                    id = category.id,
                                    title = category.name,
                                    code = category.code,
                                    icon = category.icon,
                                    tags = category.tags,
                                )
                            },
                        )
                        _uiData.value = updatedData
                    }
                }
            }
        }
    }

    /**
     * Clears the search cell text and the header's clear-all flag, deselects every snapshot tag
     * and rebuilds all category rows; apply stays visible only when isFirstTime is false.
     */
    fun clearAllSelections() {
        val updatedData = mutableListOf<FilterCell>()
        if (uiData.value != null) {
            val oldData = uiData.value!!
            updatedData.addAll(oldData.filter { it is FilterCell.Header || it is FilterCell.Search })
            updatedData.forEachIndexed { index, filterItem ->
                when (filterItem) {
                    is FilterCell.Header -> updatedData[index] = filterItem.copy(showClearAll = false)
                    is FilterCell.Search -> updatedData[index] = filterItem.copy(query = "")
                    else -> {}
                }
            }
        }
        // This is the snapshot's own list, so the per-index replacements below change the snapshot
        // itself.
        val updatedState = snapshot.categories
        updatedState.forEachIndexed { index, category ->
            val copiedTags = updatedState[index].tags.map { it.copy(selected = false) }
            updatedState[index] = category.copy(tags = copiedTags)
        }
        updatedData.addAll(updatedState.map { category ->
            FilterCell.TagsCategory(
                id = category.id,
                title = category.name,
                code = category.code,
                icon = category.icon,
                tags = category.tags,
                showMore = category.tags.size > DEFAULT_LIMIT_TAGS,
            )
        })
        tagsSelected = false
        _uiData.value = updatedData
        _propertiesCount.value = snapshot.propertiesCount
        _showApply.value = tagsSelected || !isFirstTime
        updateFilterData()
    }

    /**
     * Deselects one category both in the snapshot and in its displayed row, each matched by code,
     * then recomputes tagsSelected over all categories so the header's clear-all still reflects
     * selections in other categories.
     */
    fun clearCategorySelection(oldCategory: FilterCell.TagsCategory) {
        val updatedData = mutableListOf<FilterCell>()
        if (uiData.value != null) {
            updatedData.addAll(_uiData.value!!)
            val updatedState = snapshot.categories
            // Matching is by code, not id.
            val updatedPosition = updatedState.indexOfFirst { it.code == oldCategory.code }
            if (updatedPosition != -1) {
                val updatedCategory = updatedState[updatedPosition]
                val copiedTags = updatedCategory.tags.map { it.copy(selected = false) }
                updatedState[updatedPosition] = updatedCategory.copy(tags = copiedTags)
            }
            val position = updatedData.indexOfFirst { it is FilterCell.TagsCategory && it.code == oldCategory.code }
            if (position != -1) {
                val category = updatedData[position] as FilterCell.TagsCategory
                val copiedTags = category.tags.map { it.copy(selected = false) }
                updatedData[position] = category.copy(tags = copiedTags)
            }
            tagsSelected = snapshot.categories.flatMap { it.tags }.any { it.selected }
            (updatedData[0] as? FilterCell.Header)?.let {
                updatedData[0] = it.copy(showClearAll = tagsSelected)
            }
        }
        _uiData.value = updatedData
        _propertiesCount.value = snapshot.propertiesCount
        _showApply.value = tagsSelected || !isFirstTime
        updateFilterData()
    }

    /**
     * Pages one category's tags without touching the snapshot. With openPacks 1 and 20 tags, a tap
     * gives currentTagsCount 16, openPacks 2 and showMore true because 16 < 20; the next tap gives
     * 24 and showMore false.
     */
    fun showMore(oldCategory: FilterCell.TagsCategory) {
        val updatedData = mutableListOf<FilterCell>()
        if (uiData.value != null) {
            updatedData.addAll(_uiData.value!!)
            updatedData.forEachIndexed { index, filterItem ->
                if (filterItem is FilterCell.TagsCategory && filterItem.code == oldCategory.code) {
                    // each opened pack reveals DEFAULT_LIMIT_TAGS more tags
                    val updatedShowCount = (filterItem.openPacks + 1) * DEFAULT_LIMIT_TAGS
                    updatedData[index] = filterItem.copy(
                        currentTagsCount = updatedShowCount,
                        openPacks = filterItem.openPacks + 1,
                        showMore = updatedShowCount < filterItem.tags.size,
                    )
                }
            }
        }
        _uiData.value = updatedData
    }

    /**
     * Updates the snapshot tag with the same categoryId and name. tagsSelected is set true at
     * once, even for a deselection, and corrected by the debounced updateFilterData; if no tag
     * matches, only the flag, the trigger and the log happen.
     */
    fun setTagSelected(tag: Filter.Tag) {
        val categories = snapshot.categories.filter { it.id == tag.categoryId }
        val updatedTag = categories.flatMap { it.tags }.firstOrNull { it.name == tag.name }
        updatedTag?.selected = tag.selected
        tagsSelected = true
        uiScope.launch {
            newDataChannel.emit(System.currentTimeMillis())
        }
        // Logged on every call, whether the tag was selected or deselected.
        analyticsManager.logChooseAmenityFilter(tag.name)
    }

    /**
     * Does nothing until uiData has a first value; otherwise derives tagsSelected from the
     * snapshot and refreshes the header and apply visibility.
     */
    private fun updateFilterData() {
        if (_uiData.value != null) {
            val selectedTags = snapshot.categories.flatMap { it.tags }.filter { it.selected }
            tagsSelected = selectedTags.isNotEmpty()
            val updatedData = mutableListOf<FilterCell>()
            updatedData.addAll(_uiData.value!!)
            updatedData.getOrNull(0)?.let { it as? FilterCell.Header }?.let {
                updatedData[0] = it.copy(showClearAll = tagsSelected)
            }

            _uiData.value = updatedData
            // With isFirstTime false and no selection, apply is still shown.
            _showApply.value = !(isFirstTime && !tagsSelected)
        }
    }

    /**
     * Sends selected tag names joined with joinToString's default separator; stars and property
     * types go as null when their joined text is empty.
     */
    fun logApplyFilter() {
        val selectedItems = snapshot.categories.flatMap { it.tags }.filter { it.selected }
        analyticsManager.logApplyAmenityFilter(
            propertiesCount = snapshot.propertiesCount,
            amenities = selectedItems.joinToString { it.name },
            stars = snapshot.stars.joinToString { it }.takeIf { it.isNotEmpty() },
            types = snapshot.propertyTypes.joinToString { it }.takeIf { it.isNotEmpty() },
        )
    }

    companion object {
        /**
         * Quiet period in milliseconds for both the tag and the query flow.
         */
        private const val DEBOUNCE_TIME = 400L
        /**
         * Tags shown per category before showMore is needed, and the step each showMore tap adds.
         */
        private const val DEFAULT_LIMIT_TAGS = 8
    }
}
