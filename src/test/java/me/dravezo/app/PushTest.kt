package me.dravezo.app

import android.app.Notification
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.main.presentation.notifications.NotificationCenterFragment
import me.dravezo.profile.StandIn
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 80 and 81: push messages and push tokens, handed to the app's messaging service as Firebase does. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
class PushTest {

    private lateinit var app: AppDriver

    @Before
    fun setUp() {
        app = AppDriver().launch()
    }

    /** The stand-in's devices (POST me/device), by device id: user id, push token, os. */
    @Suppress("UNCHECKED_CAST")
    private fun devices(): Map<String, Array<String>> {
        val store = AppDriver.backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppDriver.backend)
        return store.javaClass.getDeclaredField("devices").apply { isAccessible = true }.get(store) as Map<String, Array<String>>
    }

    /** Job 80: a data message with a text posts a notification that opens the notification history; one without posts none. */
    @Test
    fun job80_pushWithTextPostsNotificationThatOpensHistory() {
        val me = StandIn.signUp().apply { use() }
        val list = StandIn.staylist(me, "1003")
        StandIn.call("staylist/$list", StandIn.signUp().token) // another user views it: an entry in my history

        app.step { push(mapOf("title" to "no text")) }
        assertTrue(app.notifications().isEmpty())

        app.step { push(mapOf("text" to "Your staylist was viewed")) }
        assertEquals(listOf("Your staylist was viewed"),
            app.notifications().map { "${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}" })

        app.step { openNotification() }
        assertTrue(app.activity.supportFragmentManager.fragments.last() is NotificationCenterFragment)
        assertTrue(app.texts().toString(), app.texts().any { it.contains("Trip") })
        assertTrue(app.notifications().isEmpty())
    }

    /** Job 80: the app opened from a notification shows the notification screen once; recreated (a rotation), it is not stacked again. */
    @Test
    fun job80_notificationScreenNotStackedAgainOnRecreate() {
        StandIn.signUp().use()
        app.step { push(mapOf("text" to "Your staylist was viewed")) }
        app.step { openNotification(closed = true) }
        app.recreate()
        assertTrue(app.activity.supportFragmentManager.fragments.last() is NotificationCenterFragment)

        app.step { back() }
        assertFalse("Back shows the notification screen again", app.activity.supportFragmentManager.fragments.last() is NotificationCenterFragment)
    }

    /** Job 81: a token refreshed while signed out is kept; one refreshed while signed in reaches POST me/device. */
    @Test
    fun job81_tokenRefreshedWhileSignedInReachesBackend() {
        val deviceId = StandIn.koin<SSPreferencesManager>().deviceId
        app.step { newToken("token-signed-out") }
        assertNull(devices()[deviceId])

        val me = StandIn.signUp().apply { use() }
        app.step { newToken("token-81") }
        StandIn.await("POST me/device") { devices()[deviceId]?.get(1) == "token-81" }
        assertEquals(listOf("${me.id}", "token-81", "android"), devices()[deviceId]!!.toList())
    }
}
