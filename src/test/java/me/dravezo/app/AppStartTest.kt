package me.dravezo.app

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import me.dravezo.app.presentation.global.AppActivity
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.auth.phone.PhoneSignInFragment
import me.dravezo.main.presentation.main.MainFragment
import me.dravezo.main.presentation.main.adapters.MainCell
import me.dravezo.main.presentation.main.banners.BannerCell
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.scrollDown
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val prefs get() = StandIn.koin<SSPreferencesManager>()

    /** Job 76: the app starts from SplashActivity and reaches the home screen's search card. */
    @Test
    fun splashReachesHomeWithDefaultDestinationDatesAndGuests() {
        val app = AppDriver().launch()

        assertTrue(app.activity is AppActivity)
        assertTrue(app.activity.supportFragmentManager.fragments.any { it is MainFragment })
        val texts = app.texts()
        val format = SimpleDateFormat("MMM d, yyyy", Locale.US)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val tomorrow = format.format(day.time)
        day.add(Calendar.DAY_OF_YEAR, 1)
        val dayAfter = format.format(day.time)
        for (shown in listOf("Los Angeles", tomorrow, dayAfter, "1 room, 2 adults")) {
            assertTrue("$shown not in $texts", shown in texts)
        }
    }

    /** Job 1: a signed-in home shows the news banners, the search card and, with no booking, the latest staylist. */
    @Test
    fun job1_homeShowsBannersSearchAndRecentStaylist() {
        AppDriver.prepare()
        val user = StandIn.signUp()
        StandIn.staylist(user, "1003")
        user.use()
        val app = AppDriver().launch()
        val cells = (app.screen() as MainFragment).viewModel.uiData.value!!
        assertEquals(listOf(MainCell.Banners::class, MainCell.Search::class, MainCell.RecentStaylist::class), cells.map { it::class })
        assertTrue((cells[0] as MainCell.Banners).cells.single() is BannerCell.Banner)
        app.scrollDown()
        assertTrue(app.texts().toString(), "Trip" in app.texts())
    }

    /** Job 3: the bell opens a signed-in user's notification history, grouped by day. */
    @Test
    fun job3_bellOpensNotificationHistory() {
        AppDriver.prepare()
        val owner = StandIn.signUp()
        val id = StandIn.staylist(owner, "1003")
        val visitor = StandIn.signUp()
        StandIn.call("me", visitor.token, mapOf("username" to "vic${visitor.id}"))
        StandIn.call("staylist/$id", visitor.token)
        owner.use()
        val app = AppDriver().launch()
        app.step { tapId("news") }
        val texts = app.texts()
        assertEquals(texts.toString(), listOf("Notifications", "Today", "@vic${visitor.id} watched your Staylist Trip"), texts.take(3))
    }

    /** Job 4: the home chat button offers the messengers; a tap opens the support page in that app. */
    @Test
    fun job4_chatButtonOpensSupportInTheMessenger() {
        val app = AppDriver().launch()
        app.step { tapId("chat") }
        app.step { tapId("telegram") }
        assertEquals(listOf("https://t.me/examplehelpdesk"), app.started().map { it.dataString })
    }

    /** Job 6: rooms and guests chosen from the search card show on it and are kept for the search. */
    @Test
    fun job6_guestsChosenOnSearchCardShownAndKept() {
        val app = AppDriver().launch()
        app.step { tapId("guestsLayout") }
        app.step { tapId("roomsPlus") }
        app.step { tapId("childrenPlus") }
        app.step { tapId("applyBtn") }
        assertTrue(app.texts().toString(), "2 rooms, 2 adults, 1 child" in app.texts())
        assertEquals(Triple(2, 2, 1), Triple(prefs.rooms, prefs.adults, prefs.children))
    }

    /** Job 77: the app opened again after a sign-in refreshes the stored user (GET me) and registers the push token (POST me/device). */
    @Test
    fun job77_reopenedAfterSignInRefreshesUserAndRegistersDevice() {
        val app = AppDriver().launch()
        val user = StandIn.signUp().also { it.use() }
        StandIn.call("me", user.token, mapOf("name" to "Ann Lee"))
        prefs.firebaseToken = "push-1"
        app.reopen()
        assertEquals("Ann Lee", prefs.user!!.name)
        val device = StandIn.stored<Map<String, Array<String>>>("devices")[prefs.deviceId]!!
        assertEquals(listOf("${user.id}", "push-1", "android"), device.toList())
    }

    /** Job 78: a token the backend doesn't know (401) signs the user out and opens sign-in. */
    @Test
    fun job78_unknownTokenSignsOutToSignIn() {
        AppDriver.prepare()
        StandIn.signUp().use()
        val app = AppDriver().launch()
        // the backend no longer knows the session; the profile asks for the user
        prefs.token = "revoked"
        app.step { tapId("profile") }
        assertTrue(app.screen() is PhoneSignInFragment)
        assertEquals("", prefs.token)
        assertNull(prefs.user)
    }
}
