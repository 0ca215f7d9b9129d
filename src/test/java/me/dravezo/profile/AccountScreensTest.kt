package me.dravezo.profile

import androidx.recyclerview.widget.RecyclerView
import me.dravezo.start.AppDriver
import me.dravezo.start.AppDriver.Companion.all
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cleverpumpkin.calendar.CalendarView

/** Jobs 73, 45 and 47 from the profile: the home country, and the seed user's old cart and confirmed reward. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = AppDriver()

    private fun top() = app.activity.supportFragmentManager.fragments.last()

    /** Taps the calendar's day cell for [day] (yyyy-MM-dd, its description), scrolling the months to it. */
    private fun tapDay(day: String) {
        val calendar = all(top().requireView()).filterIsInstance<CalendarView>().single()
        val months = all(calendar).filterIsInstance<RecyclerView>().first()
        repeat(30) {
            all(calendar).firstOrNull { it.contentDescription?.toString() == day }?.let { app.step { it.performClick() }; return }
            months.scrollBy(0, months.height / 2)
            app.settle(100)
        }
        error("no day cell $day")
    }

    /** Job 73: Manage account shows Anna's country; the one picked there reaches POST me and shows on Manage account and Edit account. */
    @Test
    fun job73_homeCountryPickedOnManageAccount() {
        app.launch()
        val user = StandIn.signUp(phone = "15550000001").also { it.use() }
        app.step { tapId("profile") }
        app.step { tapText("Settings") }
        app.step { tapText("Manage account") }
        assertTrue(app.texts().toString(), "United States" in app.texts())
        app.step { tapId("country") }
        app.step { tapText("Albania") }
        app.step { tapText("Save") }
        assertEquals("AL", StandIn.call("me", user.token, form = null).asJsonObject["country_code"].asString)
        assertTrue(app.texts().toString(), "Albania" in app.texts())

        app.step { back() }
        app.step { tapText("Edit account") }
        assertTrue("Albania" in app.texts())
    }

    /** Job 45: the seed user's cart whose dates have passed gets new dates: cart/sync has them and the cart opens its hotel, rooms and all. */
    @Test
    fun job45_seedCartWithPastDatesGetsNewDates() {
        app.launch()
        val anna = StandIn.signUp(phone = "15550000001").also { it.use() }
        app.step { tapId("profile") }
        app.step { tapText("Carts") }
        app.step { tapText("Downtown Loft Suites") }
        tapDay(StandIn.day(20))
        tapDay(StandIn.day(22))
        app.step { tapId("saveBtn") }
        val cart = StandIn.call("carts", anna.token, form = null).asJsonArray.single().asJsonObject
        assertEquals(StandIn.day(20) to StandIn.day(22), cart["date_start"].asString to cart["date_end"].asString)

        app.step { tapText("Downtown Loft Suites") }
        assertEquals("HotelFragment", top().javaClass.simpleName)
        assertFalse("Rooms not available" in app.texts())
    }

    /** Job 47: with the seed user's confirmed reward, Get card reaches me/request_payout and opens its link. */
    @Test
    fun job47_getCardWithConfirmedRewardOpensPayoutLink() {
        app.launch()
        val anna = StandIn.signUp(phone = "15550000001").also { it.use() }
        app.step { tapId("profile") }
        app.step { tapId("rewards") }
        app.step { tapId("getCardBtn") }
        app.step { tapText("Activate now") }
        val opened = app.started().first().dataString
        assertTrue(opened, opened.startsWith(AppDriver.backend.baseUrl() + "_stub/payout/"))
        assertEquals(0.0, StandIn.call("me/cashback", anna.token, form = null).asJsonObject["balance"].asDouble, 0.0)
    }
}
