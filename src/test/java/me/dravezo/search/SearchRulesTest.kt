package me.dravezo.search

import kotlinx.coroutines.runBlocking
import me.dravezo.core.data.storage.database.SSDatabase
import me.dravezo.search.presentation.SearchCell
import me.dravezo.search.presentation.SearchViewModel
import me.dravezo.start.AppDriver
import me.dravezo.start.AppDriver.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** Job 7: the search screen's rules, with the search answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {

    @Before
    fun setUp() {
        AppDriver.prepare()
    }

    /** Runs the main looper (debounce included) until [done] holds, letting the backend answer. */

    private fun titles(cells: List<SearchCell>) = cells.filterIsInstance<SearchCell.CategoryTitle>().map { it.titleResId }

    @Test
    fun job7_blankShowsPopularOrRecentTypingGroupsResultsRecentKeepsFive() {
        val koin = KoinContextHandler.get()
        val vm = koin.get<SearchViewModel>()
        vm.observeQuery()
        vm.popularAndRecent()
        waitFor { vm.uiData.value != null && vm.showProgress.value == false }
        // no recent searches yet: the popular cities
        val popular = vm.uiData.value!!
        assertTrue(R.string.search_recent_searches !in titles(popular))
        assertTrue(popular.filterIsInstance<SearchCell.Destination>().map { it.destination.title }
            .containsAll(listOf("Los Angeles", "Paris", "London")))

        // typing: staylists, then destinations, then stays, after the debounce
        vm.search("lo")
        waitFor { vm.searchQuery == "lo" && vm.uiData.value!!.isNotEmpty() && vm.showProgress.value == false }
        val found = vm.uiData.value!!
        assertEquals(listOf(R.string.search_category_staylists, R.string.search_category_destinations, R.string.search_category_stays), titles(found))
        assertTrue(found.filterIsInstance<SearchCell.Staylists>().single().staylists.any { it.title == "London nights" })
        assertEquals(listOf("Los Angeles", "Los Angeles International Airport", "London"),
            found.filterIsInstance<SearchCell.Destination>().map { it.destination.title })
        assertTrue(found.filterIsInstance<SearchCell.Property>().map { it.property.title }.contains("Camden Lock Hostel"))

        // nothing matches: the Empty cell
        vm.search("zzqx")
        waitFor { vm.uiData.value == listOf(SearchCell.Empty) }
        assertEquals(true, vm.showEmpty.value)

        // picks are saved as recent searches, kept to five
        val results = found.mapNotNull { (it as? SearchCell.Destination)?.destination ?: (it as? SearchCell.Property)?.property }
        assertTrue(results.size >= 6)
        val stored = koin.get<SSDatabase>().searchHistoryDao()
        results.take(6).forEach { pick ->
            vm.saveSearchItem(pick)
            waitFor { runBlocking { stored.getAll() }.any { it.id == pick.id } }
        }
        assertEquals(5, runBlocking { stored.getAll() }.size)

        // a blank query resets to the recent searches
        vm.search("  ")
        waitFor { vm.uiData.value!!.isNotEmpty() && vm.showProgress.value == false }
        val recent = vm.uiData.value!!
        assertEquals(listOf(R.string.search_recent_searches), titles(recent))
        assertEquals(5, recent.size - 1)
    }
}
