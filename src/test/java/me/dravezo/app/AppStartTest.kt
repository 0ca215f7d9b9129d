package me.dravezo.app

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import me.dravezo.app.presentation.global.AppActivity
import me.dravezo.main.presentation.main.MainFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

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
}
