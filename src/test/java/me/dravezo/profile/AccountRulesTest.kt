/*
 * Checks the profile and account-settings rules in two ways: by calling view models fetched from
 * Koin, and by driving the launched app through AppDriver taps, typing and back presses. Each test
 * signs up a fresh user through StandIn.signUp, and most sign the app in with Session.use before
 * any view model is fetched. Results are checked against what the backend itself returns through
 * StandIn.call. Background work is waited for with StandIn.await, which runs the main looper until
 * its condition holds.
 */
package me.dravezo.profile

import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.main.presentation.main.MainFragment
import me.dravezo.profile.StandIn.await
import me.dravezo.profile.StandIn.call
import me.dravezo.profile.StandIn.koin
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.signUp
import me.dravezo.profile.presentation.country.EditCountryViewModel
import me.dravezo.profile.presentation.edit.EditAccountViewModel
import me.dravezo.profile.presentation.lang.EditLanguageViewModel
import me.dravezo.profile.presentation.lang.LangCell
import me.dravezo.profile.presentation.profile.ProfileViewModel
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: the profile itself and the account settings, over the stand-in; the settings screens (jobs 35, 71-75). */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    /**
     * Runs before every test, so AppDriver.prepare always comes before the first koin lookup in a
     * test body.
     */
    @Before fun setUp() = StandIn.start()

    /**
     * Passing form = null makes StandIn.call send a GET, so this reads the server's own record of
     * the user, not the app's cached copy.
     */
    private fun me(token: String) = call("me", token, form = null).asJsonObject

    @Test fun job33_34_69_profileLoadsAndFollowsAccountEdits() {
        // use() writes this user and its token into SSPreferencesManager, so view models fetched
        // after it act as this user.
        val user = signUp().also { it.use() }
        // The username carries the user's id, so it differs between fresh sign-ups.
        call("me", user.token, mapOf("name" to "Ann Lee", "username" to "ann${user.id}", "email" to "ann@example.com"))
        val prefs = koin<SSPreferencesManager>()

        // my profile: fetched, and the fresh copy stored back
        val profile = koin<ProfileViewModel>().apply { userId = user.id; subscribeOnEvents(); getUser() }
        // getUser finishes in the background; the value is read only after the LiveData is filled.
        await("my profile") { profile.userData.value != null }
        assertEquals("Ann Lee", profile.userData.value!!.name)
        // The fetched copy must also have been written back to the stored user.
        assertEquals("Ann Lee", prefs.user!!.name)
        assertTrue(profile.isMyProfile())

        // another traveller's: shown, never stored as mine
        val other = signUp()
        call("me", other.token, mapOf("name" to "Bo Ek"))
        // other never calls use(), so the preferences still hold the first user while this profile
        // loads.
        val theirs = koin<ProfileViewModel>().apply { userId = other.id; getUser() }
        await("their profile") { theirs.userData.value != null }
        assertEquals("Bo Ek", theirs.userData.value!!.name)
        assertFalse(theirs.isMyProfile())
        // Loading someone else's profile must leave the stored user's id unchanged.
        assertEquals(user.id, prefs.user!!.id)

        // edit account: Save only for a real change; the saved name reaches the server and the open profile
        val edit = koin<EditAccountViewModel>().apply { observeDataChanges() }
        // "Ann" + "Lee" equals the stored "Ann Lee", so nothing has changed and Save stays off.
        edit.onPersonalInfoChanged("Ann", "Lee", "ann@example.com")
        assertEquals(false, edit.canSave.value)
        // A blank first name with an empty last name must not enable Save either.
        edit.onPersonalInfoChanged(" ", "", "ann@example.com")
        assertEquals(false, edit.canSave.value)
        // "Anna" differs from the stored first name, so this is a real change.
        edit.onPersonalInfoChanged("Anna", "Lee", "ann@example.com")
        assertEquals(true, edit.canSave.value)
        edit.onSaveClick()
        // The open profile view model subscribed to events earlier, so its name must become "Anna
        // Lee" without another getUser call.
        await("profile updated") { profile.userData.value!!.name == "Anna Lee" }
        assertEquals("Anna Lee", me(user.token)["name"].asString)
    }

    @Test fun job70_73_languagesSpokenAndHomeCountry() {
        val user = signUp().also { it.use() }
        val langs = koin<EditLanguageViewModel>().apply { getLanguages() }
        await("languages") { langs.uiData.value != null }
        val cells = langs.uiData.value!!
        // the device's language first, then letter groups in the server's order
        assertEquals("en", (cells[1] as LangCell.DeviceLang).lang.code)
        // The expected header order is E, D, F, I, which is not alphabetical, so the view model
        // must keep the server's order.
        assertEquals(listOf("E", "D", "F", "I"), cells.filterIsInstance<LangCell.Header>().map { it.header })
        // This takes the cells after Header("E") up to the next non-Lang cell; Header equality is
        // by value, so a new Header("E") finds it.
        assertEquals(listOf("en", "es"), cells.dropWhile { it != LangCell.Header("E") }.drop(1).takeWhile { it is LangCell.Lang }
            .map { (it as LangCell.Lang).lang.code })
        // Sets the chosen language directly, as a pick in the list would.
        langs.selectedLang = cells.filterIsInstance<LangCell.Lang>().first { it.lang.code == "de" }.lang
        langs.saveUserLang()
        await("language saved") { langs.showSuccess.value != null }
        // The server keeps the language as an object with a code field.
        assertEquals("de", me(user.token)["lang"].asJsonObject["code"].asString)

        val country = koin<EditCountryViewModel>().apply { getCountries() }
        // codes is read with no await, so getCountries is expected to fill it at once.
        val names = country.codes.value!!.map { it.name }
        assertEquals(names.sorted(), names)
        // The code is matched ignoring case, so "FR" or "fr" in the list both match.
        country.saveCountry(country.codes.value!!.first { it.code.equals("FR", true) })
        await("country saved") { country.closeScreen.value != null }
        assertEquals("FR", me(user.token)["country_code"].asString)
    }

    /** Job 69: a username typed with capitals in Edit account is saved lower-cased, none of it dropped. */
    @Test fun job69_usernameTypedWithCapitalsIsSavedLowerCased() {
        val app = AppDriver().launch()
        val user = signUp().also { it.use() }
        app.step { tapId("profile") }
        app.step { tapId("addPersonalInfoBtn") }
        // For example, with id 42 the text "Anna_R.42" must come back as "anna_r.42": lower-cased,
        // with the underscore and dot kept.
        app.step { type("etUsername", "Anna_R.${user.id}") }
        app.step { tapId("actionSave") }
        assertEquals("anna_r.${user.id}", me(user.token)["username"].asString)
    }

    @Test fun job30_removedCardLeavesTheListAndTheAccount() {
        val user = signUp().also { it.use() }
        // Adds two cards on the server, with aliases alias1111 and alias4444.
        for (last in listOf("1111", "4444")) call("me/add_payment_method", user.token, mapOf("cc_number" to "alias$last",
            "cc_masked" to "4111 **** **** $last", "cc_expiration_date" to "39-12", "cc_cardholder" to "ANN LEE", "cc_provider" to "VISA", "city" to "Paris", "address" to "1 Rue Cler"))
        val vm = koin<EditAccountViewModel>().apply { loadCards() }
        await("cards") { vm.cards.value?.size == 2 }
        vm.removeCard(vm.cards.value!!.first { it.cardAlias == "alias1111" })
        // This is checked with no await, so the local list must drop the removed card at once.
        assertEquals(listOf("alias4444"), vm.cards.value!!.map { it.cardAlias })
        // The server-side removal may land later, so the check repeats until the GET returns only
        // alias4444.
        await("card removed") { call("me/payment_methods", user.token, form = null).asJsonArray.map { it.asJsonObject["card_alias"].asString } == listOf("alias4444") }
    }

    /**
     * The callers sign in before calling this, so the profile tab shows a signed-in user with its
     * Settings entry.
     */
    private fun settings(): AppDriver {
        val app = AppDriver().launch()
        app.step { tapId("profile") }
        app.step { tapText("Settings") }
        return app
    }

    /** Job 35: Share on my profile hands the profile's address to the share sheet. */
    @Test fun job35_profileShareHandsOnItsAddress() {
        val user = signUp()
        // The username is set on the server after sign-up, so the user JSON that use() stores does
        // not include it.
        call("me", user.token, mapOf("username" to "ann${user.id}"))
        user.use()
        val app = AppDriver().launch()
        app.step { tapId("profile") }
        app.step { tapText("Share") }
        assertEquals(listOf("https://app.travelapp.example/u/ann${user.id}"), app.shared())
    }

    /** Jobs 71 and 72: the app language and currency picked in settings are kept for later searches and prices. */
    @Test fun job71_72_settingsKeepTheChosenLanguageAndCurrency() {
        signUp().use()
        val app = settings()
        // Row labels carry the current value, so after the currency is chosen the row must read
        // "Currency EUR".
        app.step { tapText("Language English") }
        app.step { tapText("Deutsch") }
        app.step { tapText("Currency USD") }
        app.step { tapText("Euro (€)") }
        assertTrue(app.texts().toString(), "Currency EUR" in app.texts())
        val prefs = koin<SSPreferencesManager>()
        assertEquals("de" to "EUR", prefs.languageCode to prefs.currencyCode)
    }

    /** Jobs 74 and 75: settings open the terms in the browser; a confirmed Log out ends the session and goes home. */
    @Test fun job74_75_termsOpenInBrowserAndLogOutEndsTheSession() {
        signUp().use()
        val app = settings()
        app.step { tapText("Terms of service") }
        // Exactly one activity must have been started, and its data is the terms address.
        assertEquals(listOf("https://www.travelapp.example/legal/terms-of-service"), app.started().map { it.dataString })
        app.step { tapText("Log out") }
        // The first tap asks for confirmation; the second, on the same label, confirms.
        app.step { tapText("Log out") }
        val prefs = koin<SSPreferencesManager>()
        // After log out the token is the empty string and the stored user is null.
        assertEquals("", prefs.token)
        assertNull(prefs.user)
        assertTrue(app.screen() is MainFragment)
    }
}
