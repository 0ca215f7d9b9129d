package me.dravezo.destination_new

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.destination_new.presentation.destination.NewDestinationFragment
import me.dravezo.destination_new.presentation.destination.adapter.HotelViewHolder
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.page
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.tap
import me.dravezo.profile.StandIn.topTexts
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 9: the sorted results' cards. Jobs 11 and 68: the sheets a results screen opens change the
 * search, and the results follow; job 12: a map marker opens its hotel's card; jobs 13-16, 20, 21:
 * a hotel card's tabs open the hotel's sheets, its heart saves it (the first card is Grand Olympic
 * Hotel).
 */
@RunWith(RobolectricTestRunner::class)
class ResultsSheetsTest {

    private lateinit var app: AppDriver

    @Before
    fun setUp() {
        app = AppDriver().launch()
        app.step { tapText("Search") }
    }

    /**
     * Job 9: after Price: low to high the cheapest card comes first, and every card on screen shows
     * its price and what its details bring (its rating's reviews), however many of a card's updates
     * meet before a frame: the list is laid out once, then its prices and details land with no frame
     * between them.
     */
    @Test
    fun job9_priceLowToHighCardsShowTheirPrices() {
        ShadowChoreographer.setPaused(true) // frames come only as the app's clock moves, as on a device
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        app.step { tapId("sortBtn") }
        app.tapText("Price: low to high")
        val list = AppDriver.all(app.screen()!!.requireView()).filterIsInstance<RecyclerView>().first()
        var reloading = false // the skeletons (4 cells) shown, then the 8 hotels between a space and a skeleton
        while (!reloading || list.adapter!!.itemCount != 10) {
            check(System.currentTimeMillis() < end) { "the sorted list never came" }
            reloading = reloading || list.adapter!!.itemCount == 4
            if (looper.isIdle) Thread.sleep(10).also { looper.idleFor(10, TimeUnit.MILLISECONDS) } else looper.runOneTask()
        }
        looper.idleFor(20, TimeUnit.MILLISECONDS) // one frame
        repeat(100) { Thread.sleep(20).also { looper.idle() } } // only what is due now: no frame
        app.settle(1500)
        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it) is HotelViewHolder }
            .map { card -> AppDriver.all(card).filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        assertTrue(cards.toString(), "Echo Park Hostel" in cards.first() &&
            cards.all { card -> card.any { it.startsWith("$") } && card.any { it.endsWith(" reviews") } })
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

    /** Job 12: on the map, a touch on a price marker opens the card pager on that hotel, with its name and price. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's screen: Downtown Loft Suites' $191 marker at the map's left edge
    fun job12_markerTouchOpensTheHotelCard() {
        app.step { tapId("mapBtn") }
        app.step { touch("map", 0.05f, 0.6f) }
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Downtown Loft Suites", "$191")))
    }

    /** Job 13: a card's description opens the hotel's description sheet, with Select room. */
    @Test
    fun job13_cardDescriptionOpensTheDescriptionSheet() {
        app.step { tapId("tabDescription") }
        app.step { page().tap("content") }
        val sheet = app.topTexts()
        assertTrue(sheet.toString(), sheet.any { it.startsWith("Grand Olympic Hotel is a 5-star hotel") } && "Select room" in sheet)
    }

    /** Job 14: a card's terms open the stay's cancellation, meal and payment terms. */
    @Test
    fun job14_cardTermsOpenTheRateTerms() {
        app.step { tapId("tabTerms") }
        app.step { page().tap("freeCancellation") }
        val sheet = app.topTexts()
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Free cancellation", "Breakfast", "Lunch", "Dinner", "No prepayment needed", "No card required")))
    }

    /** Job 15: a card's location opens the route from the nearest airport; closing keeps that start for the cards. */
    @Test
    fun job15_cardLocationRoutesFromTheAirportAndKeepsIt() {
        app.step { tapId("tabLocation") }
        app.step { page().tap("content") }
        assertTrue(app.topTexts().toString(), app.topTexts().containsAll(listOf("Los Angeles International Airport (LAX)", "33 min")))
        app.step { tapId("close") }
        assertEquals("pl_lax", StandIn.koin<SSPreferencesManager>().staticMapOrigin)
        assertTrue(app.texts().toString(), "Los Angeles International Airport (LAX)" in app.texts())
    }

    /** Job 16: the YouTube tab loads the hotel's reviews; a video plays in the YouTube player. */
    @Test
    fun job16_youtubeReviewPlaysInThePlayer() {
        app.step { tapId("tabYoutube") }
        app.step { page().tap("loadReviewsBtn") }
        app.step { page().tap("content") }
        app.step { tapId("youtubeThumb") }
        assertEquals(listOf("https://www.youtube.com/watch?v=aqz-KE-bpKQ"), app.started().map { it.dataString })
    }

    /** Runs the app task by task until [text] shows: a snackbar is not seen when the looper runs in settle's slices. */
    private fun untilShown(text: String) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (text !in app.texts()) {
            check(System.currentTimeMillis() < end) { "\"$text\" never showed" }
            if (looper.isIdle) Thread.sleep(10).also { looper.idleFor(10, TimeUnit.MILLISECONDS) } else looper.runOneTask()
        }
    }

    /** Jobs 20 and 21: a liked hotel goes to my latest staylist, named with Change list; that adds it to another, now the latest. */
    @Test
    fun job20_21_likedHotelSavedThenChangeListAddsItToAnother() {
        val user = StandIn.signUp()
        val trip = StandIn.staylist(user)
        val beach = StandIn.call("staylist", user.token, mapOf("title" to "Beach", "emoji" to "🏖️")).asJsonObject["id"].asInt
        user.use()
        app.step { tapId("favorite") }
        app.tapId("saveBtn")
        untilShown("Change list")
        assertTrue(app.texts().toString(), "Beach" in app.texts())
        app.step { tapText("Change list") }
        app.step { tapText("Trip") }
        app.step { tapId("doneBtn") }
        fun hotels(id: Int) = StandIn.call("staylist/$id", user.token).asJsonObject["items"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(listOf("1005") to listOf("1005"), hotels(beach) to hotels(trip))
        assertEquals(trip, StandIn.koin<SSPreferencesManager>().lastStaylistId)
    }
}
