/*
 * Runs the staylist screens' view models against the backend started by StandIn.start before each
 * test, checking what an owner, a visitor, a friend who joins and a collaborator see and may do.
 * Most tests call view-model methods directly and use await to wait on a LiveData value. They then
 * confirm the server's side through StandIn.call, for example collaborator ids or place counts.
 * The two Instagram tests instead launch the app with AppDriver and tap through to the staylist
 * titled Trip. In every test, use() is called on the acting Session before its view models or the
 * app are set up.
 */
package me.dravezo.staylist

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.runBlocking
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.hotel.popup.instagram.HotelInstagramBottomSheet
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.Session
import me.dravezo.profile.StandIn.await
import me.dravezo.profile.StandIn.call
import me.dravezo.profile.StandIn.koin
import me.dravezo.profile.StandIn.page
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.signUp
import me.dravezo.profile.StandIn.staylist
import me.dravezo.profile.StandIn.tap
import me.dravezo.profile.StandIn.topTexts
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.notes.NoteCell
import me.dravezo.staylist.presentation.notes.NotesListViewModel
import me.dravezo.staylist.presentation.staylist.StaylistActionButtonState
import me.dravezo.staylist.presentation.staylist.StaylistCell
import me.dravezo.staylist.presentation.staylist.StaylistFragment
import me.dravezo.staylist.presentation.staylist.StaylistTabState
import me.dravezo.staylist.presentation.staylist.StaylistViewModel
import me.dravezo.staylist.presentation.staylistsettings.SettingsActionButtonsState
import me.dravezo.staylist.presentation.staylistsettings.StaylistSettingsViewModel
import me.dravezo.staylist.presentation.staylistsettings.invite.InviteCell
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 12: who may do what on a staylist, its tabs, and the notes list, over the stand-in; its Instagram tab (jobs 63, 64). */
@OptIn(FlowPreview::class)
@RunWith(RobolectricTestRunner::class)
class StaylistRulesTest {

    @Before fun setUp() = StandIn.start()

    /**
     * staylistId and isFromInviteLink are set before getHotels loads; the tests treat a non-null
     * actionButtonState as the sign that the load has finished.
     */
    private fun open(id: Int, invite: Boolean = false) = koin<StaylistViewModel>().apply {
        staylistId = id; isFromInviteLink = invite; getHotels()
        await("staylist") { actionButtonState.value != null }
    }

    /**
     * uiData holds a pair whose second part is the cell list; only hotel cards are kept, so banner
     * and other cells drop out.
     */
    private fun hotels(vm: StaylistViewModel) = vm.uiData.value!!.second.filterIsInstance<StaylistCell.Hotel>()

    private fun settings(s: Staylist) = koin<StaylistSettingsViewModel>().apply { init(s) }

    /**
     * Reads the collaborator ids from the server as the owner, independent of any view model's
     * state.
     */
    private fun collaborators(owner: Session, id: Int) =
        call("staylist/$id/info", owner.token).asJsonObject["collaborators"].asJsonArray.map { it.asJsonObject["id"].asInt }

    @Test fun job51_53_rolesDecideButtonsAndTabs() {
        val owner = signUp()
        val id = staylist(owner, "1002", "1003")

        // a visitor: Save, the author shown, the referral banner, cards not editable
        signUp().use()
        val visitor = open(id)
        // Save(true) for a list the visitor has not copied yet; after a copy, the next test
        // expects Save(false).
        assertEquals(StaylistActionButtonState.Save(true), visitor.actionButtonState.value)
        assertEquals(owner.id, visitor.showAuthor.value!!.id)
        assertEquals(null, visitor.showSettings.value)
        assertTrue(visitor.uiData.value!!.second.contains(StaylistCell.ReferralBanner))
        assertTrue(hotels(visitor).none { it.isMyStaylist })

        // a tab chosen for the list applies to every card; one card's tab only to that card
        visitor.onNewTabSelected(StaylistTabState.NOTES)
        assertEquals(listOf(StaylistTabState.NOTES, StaylistTabState.NOTES), hotels(visitor).map { it.tabState })
        // Only hotel 1003 moves to RATING, and 1002 keeps the NOTES chosen for the whole list.
        visitor.updateTabPositionForHotel("1003", StaylistTabState.RATING)
        assertEquals(listOf("1002" to StaylistTabState.NOTES, "1003" to StaylistTabState.RATING), hotels(visitor).map { it.preview.id to it.tabState })

        // the owner: Invite/Share, settings, no banner, editable cards
        owner.use()
        val mine = open(id)
        assertEquals(StaylistActionButtonState.InviteShare, mine.actionButtonState.value)
        assertEquals(true, mine.showSettings.value)
        assertFalse(mine.uiData.value!!.second.contains(StaylistCell.ReferralBanner))
        assertTrue(hotels(mine).all { it.isMyStaylist })

        // opened from an invite link: Join; joining makes the cards editable and shows settings
        val friend = signUp().also { it.use() }
        // invite = true sets isFromInviteLink, which turns the button into Join for a user who is
        // neither owner nor collaborator.
        val invited = open(id, invite = true)
        assertEquals(StaylistActionButtonState.Join, invited.actionButtonState.value)
        invited.joinStaylist()
        // joinStaylist answers asynchronously, so the test waits for the button to become
        // InviteShare before reading settings and cards.
        await("joined") { invited.actionButtonState.value == StaylistActionButtonState.InviteShare }
        assertEquals(true, invited.showSettings.value)
        assertTrue(hotels(invited).all { it.isMyStaylist && it.preview.isStaylisted })
        // On the server the friend is now the only collaborator; the owner is not in the list.
        assertEquals(listOf(friend.id), collaborators(owner, id))
    }

    @Test fun job52_61_saveCopyAndHotelsInOpenStaylist() {
        val owner = signUp()
        val id = staylist(owner, "1002", "1003")
        // places_count as the server reports it, used to follow the owner's removals and
        // additions.
        fun places(s: Session, list: Int) = call("staylist/$list/info", s.token).asJsonObject["places_count"].asInt

        // a visitor saves a copy: it joins their staylists, and the list can't be saved again
        val visitor = signUp().also { it.use() }
        val vm = open(id)
        vm.saveStaylist()
        // The save is finished once openProfile fires; the button then stays SaveLoading(false).
        await("saved") { vm.openProfile.value != null }
        assertEquals(StaylistActionButtonState.SaveLoading(false), vm.actionButtonState.value)
        val copy = call("me/staylists", visitor.token, form = null).asJsonArray.single().asJsonObject
        // The copy carries both of the original's hotels, so places_count is 2.
        assertEquals(2, copy["places_count"].asInt)
        // A fresh open of the same list shows Save(false), so the visitor cannot save it a second
        // time.
        assertEquals(StaylistActionButtonState.Save(false), open(id).actionButtonState.value)

        // the owner takes a hotel out (the heart empties at once), then puts it back
        owner.use()
        val mine = open(id)
        fun heart(hotel: String) = hotels(mine).single { it.preview.id == hotel }.preview.isStaylisted
        // The heart is cleared at once, before the server answers, and the place count then drops
        // from 2 to 1.
        mine.deleteFromStaylist("1003")
        assertFalse(heart("1003"))
        await("hotel removed") { places(owner, id) == 1 }
        // Arguments are the hotel id, its name and an empty third value; the snackbar's second
        // part is expected to carry the name.
        mine.addToStaylist("1003", "Santa Monica Beach Inn", "")
        assertTrue(heart("1003"))
        await("hotel added") { mine.showStaylistSnackbar.value?.second == "Santa Monica Beach Inn" }
        assertEquals(2, places(owner, id))
    }

    /**
     * Takes a hotel out of the owner's list and checks that its card stays editable, so the owner
     * can heart it again.
     */
    @Test fun job61_heartTapKeepsTheOwnersCardEditable() {
        val owner = signUp().also { it.use() }
        val mine = open(staylist(owner, "1002", "1003"))
        mine.deleteFromStaylist("1003")
        val card = hotels(mine).single { it.preview.id == "1003" }
        assertFalse(card.preview.isStaylisted)
        assertEquals(true, card.isMyStaylist)
    }

    @Test fun job58_59_60_settingsByRole() {
        val owner = signUp()
        val id = staylist(owner, "1002")
        val friend = signUp()
        call("staylist/$id/join", friend.token)

        // the host: the invite row, removable friends, Stop collaboration
        owner.use()
        val host = settings(open(id).staylist)
        // With a friend present, the invite row comes first without its description.
        assertEquals(InviteCell.Invite(showDescription = false), host.inviteCells.value!!.first())
        assertEquals(listOf(friend.id to true), host.inviteCells.value!!.filterIsInstance<InviteCell.Friend>().map { it.friend.id to it.removable })
        assertEquals(SettingsActionButtonsState.StopCollaboration, host.actionButtonsState.value)
        // removing the last friend: the invite row explains again, and Delete replaces Stop
        host.removeFriend(host.staylist.collaborators.single())
        assertEquals(listOf(InviteCell.Invite(showDescription = true)), host.inviteCells.value)
        assertEquals(SettingsActionButtonsState.Delete, host.actionButtonsState.value)
        await("friend removed") { collaborators(owner, id).isEmpty() }

        // a collaborator: no invite row, nobody removable, Leave
        call("staylist/$id/join", friend.token)
        friend.use()
        val guest = settings(open(id).staylist)
        assertTrue(guest.inviteCells.value!!.none { it is InviteCell.Invite })
        assertTrue(guest.inviteCells.value!!.filterIsInstance<InviteCell.Friend>().none { it.removable })
        assertEquals(SettingsActionButtonsState.Leave, guest.actionButtonsState.value)
        // Leaving is complete when closeStaylistEdit fires; the owner's list then has no
        // collaborators left.
        guest.leaveStaylist()
        await("left") { guest.closeStaylistEdit.value != null }
        assertEquals(emptyList<Int>(), collaborators(owner, id))

        // the host stops the collaboration: every friend goes
        call("staylist/$id/join", friend.token)
        owner.use()
        val stop = settings(open(id).staylist)
        stop.stopCollaboration()
        await("stopped") { stop.closeStaylistEdit.value != null }
        assertEquals(emptyList<Int>(), collaborators(owner, id))

        // a visitor gets no action at all
        signUp().use()
        // A user who is neither owner nor collaborator gets a null actions state.
        assertEquals(null, settings(open(id).staylist).actionButtonsState.value)
    }

    @Test fun job62_notesAddEditDelete() {
        val owner = signUp().also { it.use() }
        val id = staylist(owner, "1002")
        // runBlocking makes the test thread wait for the interactor's hotel details, which include
        // the notes stored for staylist id.
        fun hotel() = runBlocking { koin<StaylistInteractor>().getHotelDetails(listOf("1002"), id) }.single()
        // addNote = false opens the plain list instead of an input, and host = true is passed for
        // the owner.
        val vm = koin<NotesListViewModel>().apply { init(id, "Trip", hotel(), addNote = false, host = true) }
        fun cells() = vm.uiData.value!!
        assertEquals(listOf(NoteCell.Header, NoteCell.Empty, NoteCell.Space), cells())

        // add
        vm.onNewNoteClick()
        assertEquals(listOf(NoteCell.Header, NoteCell.AddNote(""), NoteCell.Space), cells())
        (cells()[1] as NoteCell.AddNote).text = "Great pool"
        vm.onSaveClick()
        await("note added") { cells()[1] is NoteCell.Note }
        val added = (cells()[1] as NoteCell.Note).hotelNote
        assertEquals("Great pool", added.text)
        assertEquals(listOf("Great pool"), hotel().notes.map { it.text })

        // edit
        vm.onEditClick(added)
        // Editing swaps the note cell for an EditNote that holds the current text and the note
        // being changed.
        assertEquals(NoteCell.EditNote("Great pool", added), cells()[1])
        (cells()[1] as NoteCell.EditNote).text = "Great pool, loud bar"
        vm.onSaveClick()
        await("note edited") { (cells()[1] as? NoteCell.Note)?.hotelNote?.text == "Great pool, loud bar" }
        assertEquals(listOf("Great pool, loud bar"), hotel().notes.map { it.text })

        // delete: the list is empty again
        vm.onDeleteClick((cells()[1] as NoteCell.Note).hotelNote)
        // After the delete only two cells remain, with no Space, unlike the three cells at the
        // start.
        assertEquals(listOf(NoteCell.Header, NoteCell.Empty), cells())
        await("note deleted") { hotel().notes.isEmpty() }
    }

    /** My staylist "Trip" opened from my profile, its cards on the Instagram tab. */
    private fun instagramTab(): AppDriver {
        // The acting Session must already be in use before launch, since the app opens straight on
        // as that user.
        val app = AppDriver().launch()
        app.step { tapId("profile") }
        app.step { tapText("Staylists") }
        app.step { tapText("Trip") }
        app.step { tapId("tabInstagram") }
        return app
    }

    /** Job 63: an Instagram account and tags sent for a hotel with no photos; its card then waits for them. */
    @Test fun job63_instagramAccountAndTagsSentTheCardWaits() {
        staylist(signUp().also { it.use() }, "1003")
        val app = instagramTab()
        // Taps addInstagramBtn inside the card's page rather than searching the whole screen.
        app.step { page().tap("addInstagramBtn") }
        app.step { type("accountInput", "@beach_inn") }
        app.step { type("tagsInput", "#sunset #pool") }
        app.step { tapId("addPhotosBtn") }
        assertTrue(app.texts().toString(), "Photos are on their way" in app.texts())
        // The last body sent to the instagram route, as StandIn stored it.
        val sent = StandIn.stored<List<JsonObject>>("instagram").last()
        // The typed "@beach_inn" reaches the server as "beach_inn", without the at sign.
        assertEquals("1003" to "beach_inn", sent["hotel_id"].asString to sent["profile"].asString)
        // "#sunset #pool" is split on the space and sent without the hash signs, as two tags.
        assertEquals(listOf("sunset", "pool"), sent["tags"].asJsonArray.map { it.asString })
    }

    /** Job 64: a hotel's Instagram posts open in their sheet, with Select room. */
    @Test fun job64_instagramPostsOpenInTheirSheet() {
        staylist(signUp().also { it.use() }, "1005")
        val app = instagramTab()
        app.step { page().tap("imageView") }
        // The sheet is a child fragment of the staylist screen, and exactly one is expected.
        val sheet = (app.screen() as StaylistFragment).childFragmentManager.fragments.filterIsInstance<HotelInstagramBottomSheet>().single()
        // a header, the hotel's two posts and a space
        assertEquals(4, sheet.requireView().findViewById<RecyclerView>(me.dravezo.core.R.id.recyclerView)!!.adapter!!.itemCount)
        assertTrue(app.topTexts().toString(), "Select room" in app.topTexts())
    }
}
