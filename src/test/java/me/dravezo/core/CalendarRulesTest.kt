/*
 * Drives the app's date picker with real clicks on the calendar's day cells, then checks what the
 * calendar fragment allows and what it saves. Each test launches the app, opens the calendar from
 * the dates row, and finds the CalendarView by walking the fragment's view tree. tapDay finds a
 * day cell by its content description, scrolling the month list until that cell shows. One test
 * checks the 30-night limit and the saved check-in and check-out. The other switches the default
 * time zone, which it restores, to book one night across a daylight saving change.
 */
package me.dravezo.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cleverpumpkin.calendar.CalendarView

/** Job 5: the dates a guest picks in the calendar stand-in meet CalendarFragment's 30-night rule. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarRulesTest {

    /**
     * Day cells are matched by a content description in this form, so tapDay's labels and the
     * assertions both use it.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Lazily walks depth first, parent before children, so callers can stop at the first match.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /** Taps the day cell for [day] as a user would, scrolling the month list to it. */
    private fun tapDay(app: AppDriver, calendar: CalendarView, day: Date) {
        val label = dayFormat.format(day)
        // The first RecyclerView under the calendar is taken as the scrolling month list.
        val months = all(calendar).filterIsInstance<RecyclerView>().first()
        // Allows up to 60 tries: the first 30 each scroll half a list height down and the rest
        // scroll back up. This way a day above the starting position can still be reached.
        repeat(60) { i ->
            all(calendar).firstOrNull { it.isShown && it.contentDescription?.toString() == label }?.let {
                it.performClick()
                app.settle(100)
                // This returns out of tapDay itself, so each call taps at most one cell.
                return
            }
            months.scrollBy(0, if (i < 30) months.height / 2 else -months.height / 2)
            app.settle(100)
        }
        // This is reached only if none of the 60 scroll positions showed the cell.
        error("no day cell $label")
    }

    /**
     * Calendar.add rolls over month and year ends; for example, a month's last day plus one gives
     * the next month's first day.
     */
    private fun daysAfter(start: Date, days: Int): Date =
        Calendar.getInstance().apply { time = start; add(Calendar.DAY_OF_MONTH, days) }.time

    @Test
    fun job5_rangeOf30NightsIsRefusedShorterIsSaved() {
        val app = AppDriver().launch()
        app.tapId("datesLayout")
        app.settle(500)
        val fragments = app.activity.supportFragmentManager
        val fragment = fragments.fragments.filterIsInstance<CalendarFragment>().single()
        val root = fragment.requireView()
        val calendar = all(root).filterIsInstance<CalendarView>().single()
        val save: View = root.findViewById<View>(app.activity.resources.getIdentifier("saveBtn", "id", app.activity.packageName))!!
        // The first day of next month, passed through dayFormat and back to drop the time of day,
        // so it equals the date behind a tapped cell.
        val start = Calendar.getInstance().apply {
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.let { dayFormat.parse(dayFormat.format(it.time))!! }

        // 30 nights: the snackbar explains the limit and saving stays off
        tapDay(app, calendar, start)
        tapDay(app, calendar, daysAfter(start, 30))
        // Taps on day 0 and day 30 select both ends and everything between, which is 31 days or 30
        // nights.
        assertEquals(31, calendar.selectedDates.size)
        assertTrue(app.texts().contains("You can book up to 30 nights"))
        assertFalse(save.isEnabled)

        // a further tap starts a new range; a lone date can't be saved in the filter mode
        tapDay(app, calendar, daysAfter(start, 29))
        assertFalse(save.isEnabled)
        // 29 nights, picked end first: accepted and saved as check-in and check-out
        tapDay(app, calendar, start)
        assertTrue(save.isEnabled)
        save.performClick()
        app.settle(300)

        // Reads the dates back from the preferences object held by the app's Koin context.
        val prefs = KoinContextHandler.get().get<SSPreferencesManager>()
        assertEquals(dayFormat.format(start), dayFormat.format(prefs.startDate))
        assertEquals(dayFormat.format(daysAfter(start, 29)), dayFormat.format(prefs.finishDate))
        assertTrue(prefs.datesChanged)
        // Saving also removes the fragment from the manager.
        assertNull(fragments.fragments.firstOrNull { it is CalendarFragment })
    }

    /** The next Sunday the clocks go forward in Europe (the last one in March), after tomorrow. */
    private fun springChange(): Date {
        // clear() zeroes the time fields, and the date then steps back from 31 March to its
        // Sunday. With SUNDAY equal to 1, a Wednesday (4) gives 1 - 4 = -3, so it moves three days
        // back. A 31 March that is itself a Sunday stays put.
        fun lastMarchSunday(year: Int) = Calendar.getInstance().apply {
            clear()
            set(year, Calendar.MARCH, 31)
            add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
        }.time
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // This year's change is kept only if it falls more than two days from now; otherwise next
        // year's is used.
        return lastMarchSunday(year).takeIf { it.after(daysAfter(Date(), 2)) } ?: lastMarchSunday(year + 1)
    }

    @Test
    fun job5_oneNightAcrossTheSpringClockChangeShowsOneNightOnTheResults() {
        val zone = TimeZone.getDefault()
        // The zone is switched before the app launches, so Calendar instances made with the
        // default zone work in Berlin time, and the formatter's labels match.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        dayFormat.timeZone = TimeZone.getDefault()
        try {
            val app = AppDriver().launch()
            app.tapId("datesLayout")
            app.settle(500)
            val fragment = app.activity.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
            val calendar = all(fragment.requireView()).filterIsInstance<CalendarView>().single()
            // the clocks go forward at 2 am: Sunday to Monday is 23 hours at local midnight
            val change = springChange()
            tapDay(app, calendar, change)
            tapDay(app, calendar, daysAfter(change, 1))
            app.step { tapId("saveBtn") }
            app.step { tapText("Search") }
            // The results label ends with the night count, and it reads one night although only 23
            // hours lie between the two local midnights.
            assertTrue(app.texts().toString(), app.texts().any { it.endsWith("| 1 night") })
        } finally {
            // Restores the zone for later tests in the same JVM, even when an assertion failed.
            TimeZone.setDefault(zone)
        }
    }
}
