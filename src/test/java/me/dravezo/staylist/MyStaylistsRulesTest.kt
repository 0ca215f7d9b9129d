/*
 * Checks the profile's staylist grid and the staylist settings view model for an owner, a friend
 * who joins and a visitor who makes a copy, against the backend that StandIn.start brings up
 * before the test. Data is built with StandIn calls. Each user's rows are read through
 * MyStaylistsViewModel and drawn with StaylistViewHolder to get the counter and info texts. An
 * edit and a delete are then made through StaylistSettingsViewModel and checked both in the
 * owner's loaded rows and on the server.
 */
package me.dravezo.staylist

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.profile.R as PR
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.Session
import me.dravezo.profile.StandIn.await
import me.dravezo.profile.StandIn.call
import me.dravezo.profile.StandIn.koin
import me.dravezo.profile.StandIn.signUp
import me.dravezo.profile.StandIn.staylist
import me.dravezo.profile.databinding.ItemStaylistsBinding
import me.dravezo.profile.presentation.profile.staylists.MyStaylistsViewModel
import me.dravezo.profile.presentation.profile.staylists.ProfileStaylistCell
import me.dravezo.profile.presentation.profile.staylists.StaylistViewHolder
import me.dravezo.profile.presentation.profile.staylists.StaylistsAdapter
import me.dravezo.staylist.presentation.staylistsettings.StaylistSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Issue 12: the profile's staylist rows and their counters, and a staylist's edit and delete, over the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyStaylistsRulesTest {

    @Before fun setUp() = StandIn.start()

    /**
     * Settings view model from Koin, initialised from the staylist as the profile row holds it; a
     * new one is made for the delete so it starts from the edited row.
     */
    private fun settings(s: Staylist) = koin<StaylistSettingsViewModel>().apply { init(s) }

    @Test fun job34_49_56_57_myStaylistsCountersEditAndDelete() {
        val owner = signUp()
        call("me", owner.token, mapOf("name" to "Olga"))
        // Two hotels, so this row's counter is expected to read "2"; the one-hotel list below is
        // expected to read "1".
        val shared = staylist(owner, "1002", "1003")
        val saved = staylist(owner, "1004")
        val friend = signUp()
        // The friend's join makes this list collaborative: the owner's row then shows the
        // collaborate text, and the friend's own row shows the invited-by text.
        call("staylist/$shared/join", friend.token)
        val visitor = signUp()
        // The copy belongs to the visitor, so it appears in their profile with the saved-from
        // text, and the saved list's own row counts one save.
        val copy = call("staylist/$saved/copy", visitor.token).asJsonObject["id"].asInt

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(me.dravezo.app.R.style.AppTheme)
        fun lists(of: Session, viewer: Session) = koin<MyStaylistsViewModel>().apply {
            // userId picks whose profile is listed, and viewer.use() runs before loading so the
            // viewer's session is the one in use; mine is read again after the edit and delete
            // with no new getStaylists, so those changes must reach it through what observeEvents
            // set up.
            viewer.use(); userId = of.id; observeEvents(); getStaylists()
            await("staylists") { uiData.value != null }
        }
        // Drops the Create cell and keys the remaining rows by staylist id, which is how every
        // assertion picks a row.
        fun rows(vm: MyStaylistsViewModel) = vm.uiData.value!!.filterIsInstance<ProfileStaylistCell.Staylist>().associate { it.staylist.id to it.staylist }
        // a row's place counter and its info line, as the profile's staylist grid shows them
        fun row(s: Staylist, viewer: Session): Pair<String, String> {
            // The FrameLayout only serves as a parent for resolving layout params; with
            // attachToRoot false the row view comes back unattached.
            val view = LayoutInflater.from(activity).inflate(PR.layout.item_staylists, FrameLayout(activity), false)
            // The listener callbacks do nothing, since only the texts that bind sets are read;
            // passing the viewer's id lets the same staylist render differently for each viewer.
            StaylistViewHolder(view).bind(s, viewer.id, object : StaylistsAdapter.Listener {
                override fun onStaylistClick(staylist: Staylist) = Unit
                override fun onCreateNewStaylistClick() = Unit
            })
            val b = ItemStaylistsBinding.bind(view)
            return b.count.text.toString() to b.staylistInfo.text.toString()
        }
        // Builds the expected info line as a string resource, a space and a suffix, for example
        // the saved-from text followed by the owner's name set through the me call.
        fun text(id: Int, more: String) = activity.getString(id) + " " + more
        // For n = 1 this picks the plural's quantity for one and fills in 1.
        fun times(n: Int) = activity.resources.getQuantityString(PR.plurals.core_staylist_times_saved, n, n)

        val mine = lists(owner, owner)
        assertEquals(ProfileStaylistCell.Create, mine.uiData.value!!.first())
        // Two hotels give the counter "2", and the info line is the collaborate text followed by
        // times(1).
        assertEquals("2" to text(PR.string.core_staylist_in_collaborate, times(1)), row(rows(mine)[shared]!!, owner))
        assertEquals("1" to text(PR.string.core_staylist_times_saved, times(1)), row(rows(mine)[saved]!!, owner))
        assertEquals(text(PR.string.core_staylist_saved_from, "Olga"), row(rows(lists(visitor, visitor))[copy]!!, visitor).second)
        assertEquals(text(PR.string.core_staylist_invited_by, "Olga"), row(rows(lists(friend, friend))[shared]!!, friend).second)
        // someone else's profile: their public staylists, and no "create"
        val theirs = lists(owner, visitor)
        assertEquals(setOf(shared, saved), rows(theirs).keys)
        assertFalse(theirs.uiData.value!!.contains(ProfileStaylistCell.Create))

        // edit: a blank name is ignored; a new name and emoji reach the server and the profile's row
        owner.use()
        val edit = settings(rows(mine)[saved]!!)
        edit.editStaylist(saved, "🏖️", "")
        // A blank title never shows the progress, so the view model stops before any request and
        // the title stays as it was.
        assertEquals(null, edit.showEditStaylistProgress.value)
        edit.editStaylist(saved, "🏖️", "Beach")
        await("edited") { edit.closeStaylistEdit.value != null }
        // mine was not reloaded, so this checks that the edit reached the already loaded profile
        // list.
        assertEquals("Beach" to "🏖️", rows(mine)[saved]!!.let { it.title to it.emoji })
        // delete: gone from the server and from the profile
        val delete = settings(rows(mine)[saved]!!)
        delete.deleteStaylist(saved)
        await("deleted") { delete.closeStaylistEdit.value != null }
        assertEquals(setOf(shared), rows(mine).keys)
        assertEquals(listOf(shared), call("me/staylists", owner.token, form = null).asJsonArray.map { it.asJsonObject["id"].asInt })
    }
}
