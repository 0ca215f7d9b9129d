/*
 * Drives the launched app as a new owner with one staylist: it goes to the profile, then
 * Staylists, then the list titled Trip, its settings and the delete button, and finally confirms
 * with Delete. It then checks that no StaylistFragment remains.
 */
package me.dravezo.staylist

import me.dravezo.profile.StandIn
import me.dravezo.staylist.presentation.staylist.StaylistFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaylistDeleteTest {

    /** Job 57: deleting the open staylist from its settings closes its screen. */
    @Test
    fun job57_deletedStaylistClosesItsScreen() {
        val app = AppDriver().launch()
        val owner = StandIn.signUp()
        StandIn.staylist(owner, "1003")
        owner.use()
        app.step { tapId("profile") }
        app.step { tapText("Staylists") }
        app.step { tapText("Trip") }
        app.step { tapId("settings") }
        app.step { tapId("deleteStaylist") }
        val fragments = { app.activity.supportFragmentManager.fragments }
        // Checked before confirming, so its later absence comes from the Delete tap and not from
        // opening the confirmation.
        assertTrue(fragments().any { it is StaylistFragment })
        app.step { tapText("Delete") }
        assertFalse(fragments().any { it is StaylistFragment })
    }
}
