package me.dravezo.destination_new

import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.destination_new.presentation.destination.NewDestinationFragment
import me.dravezo.profile.StandIn
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 11 and 68: the sheets a results screen opens change the search, and the results follow. */
@RunWith(RobolectricTestRunner::class)
class ResultsSheetsTest {

    private lateinit var app: AppDriver

    @Before
    fun setUp() {
        app = AppDriver().launch()
        app.step { tapText("Search") }
    }

    /** Job 11: the top sheet's guests and Search run the results again with them. */
    @Test
    fun job11_topSheetChangesGuestsAndSearchesAgain() {
        app.step { tapId("toolbarTitle") }
        app.step { tapId("guestsContainer") }
        app.step { tapId("adultsPlus") }
        app.step { tapId("applyBtn") }
        assertTrue(app.texts().toString(), "1 room, 3 adults" in app.texts())
        app.step { tapId("searchBtn") }
        assertEquals(3, StandIn.koin<SSPreferencesManager>().adults)
        assertTrue(app.activity.supportFragmentManager.fragments.last() is NewDestinationFragment)
    }

    /** Job 68: a currency picked in the locale sheet is kept, and Apply reloads the prices in it. */
    @Test
    fun job68_currencyPickedOnResultsReloadsThemInIt() {
        app.step { tapId("currency") }
        app.step { tapId("currency") }
        app.step { tapText("EUR") }
        app.step { tapId("applyBtn") }
        val texts = app.texts()
        assertTrue(texts.toString(), "EUR" in texts && texts.any { it.startsWith("€") } && texts.none { it.startsWith("$") })
    }
}
