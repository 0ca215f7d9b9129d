/*
 * Loads emoji in categories and filters them by a debounced search, publishing the results through
 * LiveData for a list screen. On create, getEmojis builds one flat list of title and emoji cells,
 * caches it in allData and shows it. observeQuery starts the single collector that reads queries
 * from the channel. search feeds that channel, or restores the cached list when the query is
 * blank. After a 400 ms pause, handleSuccessGetQuery starts one cancellable search at a time,
 * tracked by searchQuery and searchJob.
 */
package me.dravezo.core.presentation.global.staylist.choosemood

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.dravezo.core.R
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.system.DispatcherProvider
import me.dravezo.core.system.ResourceManager

class EmojiListViewModel(
    private val interactor: StaylistsInteractor,
    private val dispatcherProvider: DispatcherProvider,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    private var inProgress = false
    /**
     * Holds the search in flight, so a newer query or a cleared query can cancel it before its
     * results reach uiData.
     */
    private var searchJob: Job? = null
    /**
     * The trimmed query of the last search that was started, or empty after clearing; incoming
     * debounced values are compared against it to skip repeats.
     */
    var searchQuery: String = ""
        private set

    private val _uiData: MutableLiveData<List<EmojiCell>> = MutableLiveData()
    private val _emptyResults: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * A buffered channel, so the blocking send in search usually returns at once instead of
     * waiting for the collector.
     */
    private val queryChannel = Channel<String>(Channel.BUFFERED)
    /**
     * The full categorized list, kept so that clearing the search can restore it without
     * reloading.
     */
    private val allData: ArrayList<EmojiCell> = arrayListOf()

    val uiData: LiveData<List<EmojiCell>> get() = _uiData
    val emptyResults: LiveData<Boolean> get() = _emptyResults

    // One collector per view model; observeQuery runs again when the fragment is recreated.
    private var queryJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeQuery() {
        queryJob = queryJob ?: uiScope.launch {
            // Debounce passes on only the last value after 400 ms of quiet, so typing "c", "ca",
            // "cat" quickly results in a single search for "cat".
            queryChannel
                .receiveAsFlow()
                .debounce(400)
                .collect { handleSuccessGetQuery(it) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getEmojis() {
        uiScope.launch {
            inProgress = true

            val result = withContext(dispatcherProvider.io()) { interactor.getEmojis() }
            // The result is one flat list: each category's title cell followed by its emoji cells,
            // in a fixed order, and the title is added even when the category is empty.
            val data = mutableListOf<EmojiCell>()

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_popular)
                )
            )
            data.addAll(result.popular.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_smiles)
                )
            )
            data.addAll(result.smiles.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_peoples)
                )
            )
            data.addAll(result.peoples.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_animals_nature)
                )
            )
            data.addAll(result.animalsNature.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_food_drink)
                )
            )
            data.addAll(result.foodDrink.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_travel)
                )
            )
            data.addAll(result.travel.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_activities)
                )
            )
            data.addAll(result.activities.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_objects)
                )
            )
            data.addAll(result.objects.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_symbols)
                )
            )
            data.addAll(result.symbols.map { EmojiCell.Emoji(it) })

            data.add(
                EmojiCell.CategoryTitle(
                    resourceManager.getString(R.string.core_emoji_category_flags)
                )
            )
            data.addAll(result.flags.map { EmojiCell.Emoji(it) })

            // Clearing first means a second call, for example after the screen is recreated,
            // replaces the cache instead of appending duplicate categories.
            allData.clear()
            allData.addAll(data)
            _uiData.value = data
        }
    }

    fun search(query: String) {
        if (query.trim().isEmpty()) {
            // Sending "" supersedes any query still waiting in the debounce window, so typing
            // "cat" then clearing within 400 ms starts no search. Cancelling the job stops an
            // earlier search from overwriting the restored list.
            runBlocking { queryChannel.send("") }
            searchJob?.cancel()
            searchQuery = ""
            _emptyResults.value = false
            _uiData.value = allData
            return
        }
        // Non-blank queries are sent as typed; trimming happens after the debounce.
        runBlocking { queryChannel.send(query) }
    }

    private fun handleSuccessGetQuery(query: String) {
        // A query is skipped when its trimmed form matches the last search or is blank: with
        // searchQuery "cat", a debounced "cat " starts nothing.
        if (query != searchQuery) {
            if (query.trim() != searchQuery) {
                if (query.trim().isNotEmpty()) {
                    searchQuery = query.trim()
                    // Cancelling the old job keeps results of an older query from arriving after
                    // those of a newer one.
                    searchJob?.cancel()
                    searchJob = uiScope.launch {
                        val result =
                            withContext(dispatcherProvider.io()) { interactor.searchEmojis(query) }
                        val data = result.map { EmojiCell.Emoji(it) }
                        _uiData.value = data
                        // Set to true when nothing matches; only the blank-query path in search
                        // resets it to false.
                        _emptyResults.value = result.isEmpty()
                    }
                }
            }
        }
    }

}
