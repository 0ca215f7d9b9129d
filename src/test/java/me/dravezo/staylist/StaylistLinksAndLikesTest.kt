package me.dravezo.staylist

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import io.branch.referral.Branch
import java.net.URL
import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.referral.ReferralBottomSheet
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.page
import me.dravezo.staylist.presentation.staylist.StaylistFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 13, 20, 48, 55, 61 and 87 on a staylist's screen: the referral banner, liking with a note or from a hotel's sheet, the share links. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the link SDK reads its settings after the stand-in is up
class StaylistLinksAndLikesTest {

    private lateinit var app: AppDriver
    private val prefs get() = StandIn.koin<SSPreferencesManager>()

    @Before
    fun setUp() {
        app = AppDriver().launch()
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    private fun staylistScreen() = app.activity.supportFragmentManager.fragments.filterIsInstance<StaylistFragment>().last()

    /** Opens the seed staylist "LA on a budget" (Anna's) from the search, as a reader. */
    private fun openSeedStaylist() {
        app.step { tapText("Los Angeles") }
        app.step { type("searchInput", "budget") }
        app.step { tapText("LA on a budget") }
    }

    /** Job 48: signed out, the referral banner asks to sign in first, then opens the invite sheet, whose link names the user. */
    @Test
    fun job48_referralBannerOpensInviteSheetAfterSignIn() {
        openSeedStaylist()
        app.step { tapText("Invite friends to the app") }
        app.step { tapText("Sign in") }
        val phone = "555" + (1000000..9999999).random()
        app.step { type("phoneNumber", phone); tapId("nextBtn") }
        app.step { type("pinView", StandIn.call("_stub/sms?phone=1$phone", form = null).asJsonObject["code"].asString) }
        assertTrue(staylistScreen().childFragmentManager.fragments.any { it is ReferralBottomSheet })

        app.step { tapText("Share") }
        val link = Regex("https://\\S+").find(app.shared().single())!!.value
        val data = JsonParser.parseString(URL(link).readText()).asJsonObject["data"].asJsonObject
        assertEquals("${prefs.user!!.id}", data["ss_sh_ref_id"].asString)
    }

    /** Job 48: when the link service can't make the link, Share's spinner goes and Share works again once it can. */
    @Test
    fun job48_failedReferralLinkStopsTheShareSpinner() {
        StandIn.signUp().use()
        openSeedStaylist()
        app.step { tapText("Invite friends to the app") }
        val sheet = staylistScreen().childFragmentManager.fragments.filterIsInstance<ReferralBottomSheet>().single()
        Branch.setAPIUrl("https://127.0.0.1:1/") // the link service unreachable
        app.step { tapText("Share") }
        AppDriver.waitFor("the share spinner to go") { !sheet.requireView().findViewById<View>(R.id.shareProgressBar).isShown }

        Branch.setAPIUrl(AppDriver.backend.tlsBaseUrl())
        app.step { tapText("Share") }
        assertEquals(1, app.shared().size)
    }

    /** Job 61: liking a hotel with a note stores the note and shows the saved snackbar, no second note sheet. */
    @Test
    fun job61_likeWithNoteStoresTheNoteAndShowsTheSnackbar() {
        val reader = StandIn.signUp().also { it.use() }
        openSeedStaylist()
        app.step { tapId("favorite") }
        app.type("noteInput", "Great breakfast")
        // the snackbar lasts 1.5 s of the app's clock, which background work moves on: keep what the screen adds
        val added = mutableListOf<View>()
        (staylistScreen().requireView() as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added += child }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        app.step { tapId("saveBtn") }
        val snackbar = added.flatMap { texts(it) }
        assertTrue(snackbar.toString(), "My staylist" in snackbar && "Change list" in snackbar)
        assertFalse(staylistScreen().childFragmentManager.fragments.any { it is SaveWithNoteBottomSheet })

        val mine = StandIn.call("me/staylists", reader.token, form = null).asJsonArray.single().asJsonObject["id"].asString
        val hotel = StandIn.call("bcom/hotel/1002/hotel_with_rates", reader.token,
            mapOf("date_start" to StandIn.day(30), "date_end" to StandIn.day(31), "show_staylist_notes" to mine)).asJsonObject
        assertEquals("Great breakfast", hotel["notes"].asJsonArray.single().asJsonObject["text"].asString)
    }

    /** Likes the seed staylist's first hotel from the sheet its card's [tab] opens: whether Anna, the list's owner, hears the reader took it from her list. */
    private fun annaToldOfLikeFromSheet(tab: String): Boolean {
        val reader = StandIn.signUp().also { it.use() }
        openSeedStaylist()
        app.step { tapId(tab) }
        app.step { page().performClick() }
        app.step { tapId("favorite") }
        app.step { tapId("saveBtn") }
        val anna = StandIn.signUp(phone = "15550000001")
        return StandIn.call("me/notifications", anna.token, form = null).asJsonObject["today"].asJsonArray.map { it.asJsonObject }
            .any { it["type"].asInt == 200 && it["action_user"].asJsonObject["id"].asInt == reader.id }
    }

    /** Jobs 13 and 20: a hotel liked from its rating sheet, opened on someone's staylist, counts as taken from that staylist. */
    @Test
    fun job13_20_likeFromRatingSheetCreditsTheOpenStaylist() = assertTrue(annaToldOfLikeFromSheet("tabRating"))

    /** Jobs 13 and 20: likewise from its rules sheet. */
    @Test
    fun job13_20_likeFromRulesSheetCreditsTheOpenStaylist() = assertTrue(annaToldOfLikeFromSheet("tabRules"))

    /** Jobs 55 and 87: Copy puts the link service's link on the clipboard, and that link opens the staylist. */
    @Test
    fun job55_87_copiedLinkOpensTheStaylist() {
        val owner = StandIn.signUp()
        // not public, as the app creates it: the link still opens it
        StandIn.call("staylist/${StandIn.staylist(owner, "1003")}/update", owner.token, mapOf("public" to "false"))
        owner.use()
        app.step { tapId("profile") }
        app.step { tapText("Staylists") }
        app.step { tapText("Trip") }
        app.step { tapId("shareStaylistBtn") }
        app.step { tapId("copyIcon") }
        val link = app.activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(link, link.startsWith(AppDriver.backend.tlsBaseUrl() + "l/"))

        app.step { tapId("close") }
        prefs.token = ""
        prefs.user = null
        app.step { open(link) }
        assertTrue("Save staylist" in app.texts())
    }
}
