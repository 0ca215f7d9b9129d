package me.dravezo.booking

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.presentation.newbooking.viewholders.PaymentViewHolder
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.profile.StandIn
import me.dravezo.profile.presentation.profile.ProfileFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/** Issue 22: booking from the hotel screen to the signed-in profile, as a guest does it in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi") // a phone's screen: the guest's country row shows below the room on Robolectric's default 470dp one
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
class CheckoutFlowTest {

    private val prefs get() = StandIn.koin<SSPreferencesManager>()

    /**
     * Jobs 31, 32, 38: a card typed after a first refused Book now is tokenised and booked, and the
     * signed-out guest's confirmation unlocks with the SMS code; the payment row scrolled out and
     * back (from the view cache, not bound again) still formats and brands the card. The booking's
     * details total what checkout's Pay now showed, for the one adult the room sheet started with.
     */
    @Test
    fun job31_32_38_cardTypedAfterARefusedBookNowIsBookedAndTheCodeSignsIn() {
        val app = AppDriver().launch()
        for (text in listOf("Search", "No card required", "Select room", "Select", "Apply", "Book")) app.step { tapText(text) }
        val form = { app.activity.findViewById<RecyclerView>(R.id.recyclerView) }
        app.step { form().scrollToPosition(form().adapter!!.itemCount - 1) }
        app.step { tapId("country") }
        app.step { tapText("Australia") }
        app.step { tapText("Save") }
        app.step { form().scrollToPosition(form().adapter!!.itemCount - 1) }
        app.step { type("firstName", "Ann"); type("lastName", "Lee"); type("email", "ann.lee@example.com"); type("phoneNumber", "+61293744000") }
        // no card yet: refused
        app.step { tapId("bookNowBtn") }
        assertEquals("", prefs.token)
        // the guest swipes up until the payment row leaves the screen, then back down to it
        val payment = form().let { f -> (0 until f.childCount).map { f.getChildAt(it) }.first { f.getChildViewHolder(it) is PaymentViewHolder } }
        val swipe = form().height - payment.top + 1
        app.step { form().scrollBy(0, -swipe) }
        assertFalse(payment.isAttachedToWindow)
        app.step { form().scrollBy(0, swipe) }
        for ((field, text) in listOf("cardNumber" to "4242424242424242", "cardDate" to "1228", "cardCvc" to "123", "cardholderName" to "ANN LEE")) {
            app.step { type(field, text) }
        }
        assertTrue(app.texts().toString(), "4242 4242 4242 4242" in app.texts())
        val payNow = app.activity.findViewById<TextView>(R.id.dueNowPrice).text.toString()
        app.step { tapId("bookNowBtn") }
        assertTrue(app.texts().toString(), app.texts().any { it.startsWith("Order ID: ") })

        val code = StandIn.call("_stub/sms?phone=61293744000", form = null).asJsonObject["code"].asString
        app.step { type("pinView", code) }
        assertTrue(prefs.token.isNotEmpty())
        assertTrue(app.activity.supportFragmentManager.fragments.any { it is ProfileFragment })

        app.step { tapText("Grand Olympic Hotel") }
        app.step { scroll("Price breakdown") }
        assertTrue(app.texts().toString(), payNow in app.texts() && "1 guest" in app.texts())
    }

    /**
     * Jobs 31, 36: a signed-in guest's card, typed as the start command types it after scrolling to
     * it (the payment row prefetched, then bound again), is booked: the card type, detected again
     * as the number formats, leaves the expiry cell that the form writes into in place.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start command's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // and its graphics, which measure the rows
    fun job31_36_cardTypedByASignedInGuestIsBooked() {
        ShadowChoreographer.setPaused(true) // frames come only as the app's clock moves, as on a device and in the start
        val app = AppDriver().launch()
        StandIn.signUp(phone = "15550000001").use()
        for (text in listOf("Search", "2210 reviews", "Select room", "Select", "Apply", "Book")) app.step { tapText(text) }
        app.step { scroll("Guest details") }
        app.step { type("phoneNumber", "+12015550123") }
        app.step { scroll("Payment details") }
        for ((field, text) in listOf("cardNumber" to "4242424242424242", "cardDate" to "12/28", "cardCvc" to "123", "cardholderName" to "ANNA RIVERA")) {
            app.step { type(field, text) }
        }
        app.step { tapId("bookNowBtn") }
        assertTrue(app.texts().toString(), app.texts().any { it.startsWith("Order ID: ") })
    }

    /**
     * Job 31: a booking refused because the room sold out meanwhile stays refused when the phone is
     * turned: the checkout is not run again behind the refusal, saving another cart.
     */
    @Test
    fun job31_refusedBookingIsNotRunAgainWhenThePhoneTurns() {
        val app = AppDriver().launch()
        // the class's stand-in is shared with other tests: Anna's country back to the seed's, and
        // the rooms sold here given back at the end
        StandIn.call("me", StandIn.signUp(phone = "15550000001").token, mapOf("country_code" to "US"))
        StandIn.signUp(phone = "15550000001").use()
        val sold = StandIn.stored<Any>("inv").let { it.javaClass.getDeclaredField("sold").apply { isAccessible = true }.get(it) as MutableMap<String, Int> }
        val soldBefore = HashMap(sold)
        try {
            for (text in listOf("Search", "No card required", "Select room", "Select", "Apply", "Book")) app.step { tapText(text) }
            app.step { scroll("Guest details") }
            app.step { type("phoneNumber", "+12015550123") }
            app.step { scroll("Payment details") }
            for ((field, text) in listOf("cardNumber" to "4242424242424242", "cardDate" to "12/28", "cardCvc" to "123", "cardholderName" to "ANNA RIVERA")) {
                app.step { type(field, text) }
            }
            // meanwhile other guests book the hotel's Standard rooms left for the night (the class's
            // other tests may have booked some), one at a time until none is left
            val room = """{"booking_key":"${StandIn.rate("1005", 1, 2).first}"}"""
            do {
                val cart = StandIn.call("cart/create", json = """{"hotel_id":1005,"rooms":[$room]}""").asJsonObject["key"].asString
                val booked = StandIn.call("bcom/hotel/1005/book_new", form = mapOf("cart_key" to cart, "firstname" to "Bo", "lastname" to "Li", "email" to "bo@li.cc", "phone" to "+15550001234", "country" to "US"))
            } while (!booked.asJsonObject.has("message"))
            app.step { tapId("bookNowBtn") }
            val refused = app.texts()
            assertTrue(refused.toString(), "Booking not confirmed" in refused)
            val carts = StandIn.stored<Map<*, *>>("carts").size
            app.recreate()
            assertEquals(carts, StandIn.stored<Map<*, *>>("carts").size)
            assertEquals(refused, app.texts())
        } finally {
            sold.clear()
            sold.putAll(soldBefore)
        }
    }
}
