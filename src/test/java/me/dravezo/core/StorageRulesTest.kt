package me.dravezo.core

import android.content.Context
import kotlinx.coroutines.runBlocking
import me.dravezo.app.presentation.global.AppViewModel
import me.dravezo.core.data.model.response.User
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.search.data.repository.SearchRepository
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.entity.StaylistData
import me.dravezo.start.AppDriver
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the app keeps on the device (SharedPreferences and Room) and the rules it reads back with. */
@RunWith(RobolectricTestRunner::class)
class StorageRulesTest {

    private val koin get() = KoinContextHandler.get()
    private val prefs get() = koin.get<SSPreferencesManager>()

    @Before
    fun grant() {
        AppDriver.prepare()
    }

    /** Job 5 (set travel dates) as the searches of jobs 8, 12, 18 read them: nights and booking window. */
    @Test
    fun job5_nightsAndBookingWindowFromStoredDates() {
        val vm = object : BaseViewModel() {}
        // never stored: tomorrow to the day after
        assertEquals(1, vm.getNightsCount(prefs))
        assertEquals(1, vm.getBookingWindow(prefs))

        prefs.startDate = LocalDate().plusDays(3).toDate()
        prefs.finishDate = LocalDate().plusDays(10).toDate()
        assertEquals(7, vm.getNightsCount(prefs))
        assertEquals(3, vm.getBookingWindow(prefs))

        // dates left in the past: start moves to today, finish to tomorrow
        prefs.startDate = LocalDate().minusDays(5).toDate()
        prefs.finishDate = LocalDate().minusDays(2).toDate()
        assertEquals(0, vm.getBookingWindow(prefs))
        assertEquals(1, vm.getNightsCount(prefs))
    }

    /** Job 65 (token and user stored), 75 (log out) and 78 (forced logout): the sign-in state the app reads. */
    @Test
    fun job65_signedInOnlyWithBothTokenAndUser() {
        val app = koin.get<AppViewModel>()
        assertFalse(app.isAuthorized())

        prefs.token = "t1"
        assertFalse(app.isAuthorized())
        prefs.user = User(4, "Ann", "ann", "1555", null, null, "US", null, null, null, null, null, null, null)
        assertTrue(app.isAuthorized())
        assertEquals(4, prefs.user!!.id)

        // a stored user that no longer parses reads as no user
        RuntimeEnvironment.getApplication().getSharedPreferences("me.dravezo.app.preferences", Context.MODE_PRIVATE)
            .edit().putString("user", "{broken").commit()
        assertNull(prefs.user)
        assertFalse(app.isAuthorized())

        prefs.user = User(4, null, null, null, null, null, null, null, null, null, null, null, null, null)
        prefs.currencyCode = "eur"
        prefs.clearUserData()
        assertEquals("", prefs.token)
        assertNull(prefs.user)
        assertFalse(app.isAuthorized())
        // search settings survive a logout
        assertEquals("EUR", prefs.currencyCode)
    }

    /** Job 7: recent searches are kept in Room, at most five, and read back as they were chosen. */
    @Test
    fun job7_recentSearchesKeepFiveAndReadBack() = runBlocking {
        val repo = koin.get<SearchRepository>()
        fun city(id: String) = SearchResult(id, "City $id", "sub", "FR", "R", "C", 12, SearchType.CITY, 1.0, 2.0,
            DestinationData("d$id", "city", "Dest $id", 3.0, 4.0))
        assertEquals(emptyList<SearchResult>(), repo.getRecentSearches())

        (1..5).forEach { repo.addRecentSearch(city("$it")); Thread.sleep(2) }
        assertEquals(city("3"), repo.getRecentSearches().first { it.id == "3" })

        // choosing a stored one again evicts nothing
        repo.addRecentSearch(city("2"))
        assertEquals((1..5).map { "$it" }.toSet(), repo.getRecentSearches().map { it.id }.toSet())

        // a sixth one pushes out the oldest (1; 2 was chosen again) and is kept
        val staylist = SearchResult("42", "Trip", "", "", "", "", 0, SearchType.STAYLIST, 0.0, 0.0, null,
            StaylistData(42, "🌴", 3, 9, 7, "ann", "Ann", 5))
        repo.addRecentSearch(staylist)
        val recent = repo.getRecentSearches()
        assertEquals(listOf("2", "3", "4", "5", "42").sorted(), recent.map { it.id }.sorted())
        assertEquals(staylist, recent.first { it.id == "42" })
    }
}
