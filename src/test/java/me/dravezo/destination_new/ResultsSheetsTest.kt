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
        step { tapText("Search") }
    }

    private fun step(action: AppDriver.() -> Unit) {
        app.action()
        app.settle(1500)
    }

    /** Job 11: the top sheet's guests and Search run the results again with them. */
    @Test
    fun job11_topSheetChangesGuestsAndSearchesAgain() {
        step { tapId("toolbarTitle") }
        step { tapId("guestsContainer") }
        step { tapId("adultsPlus") }
        step { tapId("applyBtn") }
        assertTrue(app.texts().toString(), "1 room, 3 adults" in app.texts())
        step { tapId("searchBtn") }
        assertEquals(3, StandIn.koin<SSPreferencesManager>().adults)
        assertTrue(app.activity.supportFragmentManager.fragments.last() is NewDestinationFragment)
    }

    /** Job 68: a currency picked in the locale sheet is kept, and Apply reloads the prices in it. */
    @Test
    fun job68_currencyPickedOnResultsReloadsThemInIt() {
        step { tapId("currency") }
        step { tapId("currency") }
        step { tapText("EUR") }
        step { tapId("applyBtn") }
        val texts = app.texts()
        assertTrue(texts.toString(), "EUR" in texts && texts.any { it.startsWith("€") } && texts.none { it.startsWith("$") })
    }
}
