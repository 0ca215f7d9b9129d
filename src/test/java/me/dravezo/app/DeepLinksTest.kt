package me.dravezo.app

import java.net.URL
import java.time.LocalDate
import java.time.ZoneId
import javax.net.ssl.HttpsURLConnection
import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.destination_new.presentation.destination.NewDestinationFragment
import me.dravezo.hotel.presentation.hotel.HotelFragment
import me.dravezo.main.presentation.main.MainFragment
import me.dravezo.main.presentation.main.popups.GetExtraRewardsDialog
import me.dravezo.profile.StandIn
import me.dravezo.start.AppDriver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Jobs 17, 25, 54, 55 and 83-90: the links the app shares are made by the link service (the
 * backend stand-in), and a link tapped in another app brings the app back on the screen it names;
 * job 82: the sharer of an opened link is kept as the referrer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
class DeepLinksTest {

    private lateinit var app: AppDriver
    private val prefs get() = StandIn.koin<SSPreferencesManager>()
    private val share get() = StandIn.koin<ShareRepository>()

    @Before
    fun setUp() {
        app = AppDriver().launch()
    }

    private fun top() = app.activity.supportFragmentManager.fragments.last()

    /** The link [make] hands back. */
    private fun made(make: ((String?) -> Unit) -> Unit): String {
        var url: String? = null
        make { url = it }
        AppDriver.waitFor("a link") { url != null }
        return url!!
    }

    /** A link made by the link service itself, as the backend's mails and pushes carry them. */
    private fun serviceLink(vararg data: Pair<String, String>): String {
        val conn = URL(AppDriver.backend.tlsBaseUrl() + "v1/url").openConnection() as HttpsURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(JSONObject().put("data", JSONObject(data.toMap())).toString().toByteArray()) }
        return JSONObject(conn.inputStream.reader().readText()).getString("url")
    }

    private fun day(date: java.util.Date) = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString()

    /** Jobs 17 and 84: a shared hotel link opens the results at the link's dates with that hotel first. */
    @Test
    fun job17_84_sharedHotelOpensResultsAtItsDatesWithItFirst() {
        val from = LocalDate.now().plusDays(20).toString()
        val to = LocalDate.now().plusDays(23).toString()
        val la = DestinationData(id = "20014181", type = "city", title = "Los Angeles", latitude = 34.05, longitude = -118.24)
        val link = made { share.getHotelShareLink("1003", "Santa Monica Beach Inn", null, from, to, la, null, it) }
        assertTrue(link, link.startsWith(AppDriver.backend.tlsBaseUrl() + "l/"))

        app.step { open(link) }
        assertTrue(top() is NewDestinationFragment)
        assertEquals(from to to, day(prefs.startDate) to day(prefs.finishDate))
        val texts = app.texts()
        val shared = texts.indexOf("Santa Monica Beach Inn")
        assertTrue(texts.toString(), shared >= 0 && "Grand Olympic Hotel" !in texts.subList(0, shared))
    }

    /**
     * Jobs 25 and 90: the cart shared from the booking form comes back, rooms and all, on its hotel.
     * A phone's screen: the form's Share cart row lies below the fold of Robolectric's default one.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    fun job25_90_sharedCartReopensOnItsHotelWithItsRooms() {
        app.step { tapText("Search") }
        app.step { tapText("No card required") }
        app.step { tapText("Select room") }
        app.step { tapText("Select") }
        app.step { tapText("Apply") }
        app.step { tapText("Book") }
        app.step { tapText("Share cart") }
        val link = Regex("https://\\S+").find(app.shared().single())!!.value
        // booking form, hotel, the hotel popup the results show again, results
        repeat(4) { app.step { back() } }
        assertTrue(top() is MainFragment)

        app.step { open(link) }
        assertTrue(top() is HotelFragment)
        val texts = app.texts()
        assertTrue(texts.toString(), "Save cart" in texts && "No meals, Non-refundable, 1 Queen bed" in texts)
    }

    /** Jobs 54, 55, 87 and 88: a staylist's share link opens it to save, its invite link to join. */
    @Test
    fun job54_55_87_88_staylistLinksOpenItToSaveOrToJoin() {
        val owner = StandIn.signUp()
        val id = StandIn.staylist(owner, "1003")
        app.step { open(made { share.getStaylistShareLink(id, "Trip", "", "Owner", "", it) }) }
        assertTrue("Save staylist" in app.texts())

        app.step { open(made { share.getStaylistInviteLink(id, "Trip", "", "Owner", it) }) }
        assertTrue("Join staylist" in app.texts())
    }

    /** Jobs 83, 85 and 86: profile, rewards and booking links; the last two ask a signed-out user to sign in. */
    @Test
    fun job83_85_86_profileRewardsAndBookingLinks() {
        val owner = StandIn.signUp()
        StandIn.staylist(owner, "1003")
        val booking = StandIn.book(owner, 10, 12)
        app.step { open(serviceLink("ss_type" to "0", "ss_object_id" to "${owner.id}")) }
        assertEquals("ProfileFragment", top().javaClass.simpleName)
        assertTrue("Trip" in app.texts())

        app.step { open(serviceLink("ss_type" to "3")) }
        assertEquals("AuthBottomSheet", top().javaClass.simpleName)

        owner.use()
        app.step { open(serviceLink("ss_type" to "3")) }
        assertEquals("RewardHistoryFragment", top().javaClass.simpleName)
        app.step { open(serviceLink("ss_type" to "4", "ss_object_id" to booking)) }
        assertEquals("BookingDetailsFragment", top().javaClass.simpleName)
        assertTrue("Order ID: $booking" in app.texts())
    }

    /** Job 89: a friend's referral link offers a signed-out user the reward, naming the friend. */
    @Test
    fun job89_referralLinkOffersTheRewardNamingTheInviter() {
        val inviter = StandIn.signUp()
        StandIn.call("me", inviter.token, mapOf("username" to "ann${inviter.id}"))
        inviter.use()
        prefs.user = prefs.user!!.copy(username = "ann${inviter.id}")
        val link = made { share.generateReferralBranchLink(it) }
        prefs.token = ""
        prefs.user = null

        app.step { open(link) }
        val main = app.activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        assertTrue(main.childFragmentManager.fragments.any { it is GetExtraRewardsDialog })
        assertTrue("@ann${inviter.id}" in app.texts())
    }

    /** Job 82: the sharer of an opened link is stored as the referrer, and the next link the app makes carries it. */
    @Test
    fun job82_openedLinksSharerIsTheReferrerOfTheNextLink() {
        val sharer = StandIn.signUp()
        val id = StandIn.staylist(sharer, "1003")
        sharer.use()
        val link = made { share.getStaylistShareLink(id, "Trip", "", "Owner", "", it) }
        StandIn.signUp().use()

        app.step { open(link) }
        assertEquals("${sharer.id}", prefs.initialReferrer)
        val next = made { share.getStaylistShareLink(id, "Trip", "", "Owner", "", it) }
        val data = StandIn.call("l/" + next.substringAfterLast("/"), form = null).asJsonObject
        assertEquals("${sharer.id}", data["ss_sh_parent_ref_id"].asString)
    }
}
