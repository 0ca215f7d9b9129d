package me.dravezo.app

import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import me.dravezo.core.data.repository.StaylistsRepository
import me.dravezo.core.data.repository.auth.AuthRepository
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.auth.phone.PhoneSignInViewModel
import me.dravezo.core.presentation.auth.verification.CodeVerificationViewModel
import me.dravezo.core.domain.entity.User
import me.dravezo.core.system.SSError
import me.dravezo.profile.data.repository.ProfileRepository
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** The app's repositories and networkingModule (from Koin) against the backend stand-in; the phone screens (jobs 66, 67). */
@RunWith(RobolectricTestRunner::class)
class SignInAndServerErrorsTest {

    private val koin get() = KoinContextHandler.get()
    private val prefs get() = koin.get<SSPreferencesManager>()

    @Before
    fun setUp() {
        AppDriver.prepare()
    }

    /** The code the stand-in "sent" by SMS to [phone]. */
    private fun smsCode(phone: String): String {
        val conn = URL("${AppDriver.backend.baseUrl()}_stub/sms?phone=$phone").openConnection() as HttpURLConnection
        val body = conn.inputStream.bufferedReader().use { it.readText() }
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data").get("code").asString
    }

    private suspend fun signIn(): Pair<String, User> {
        val phone = "1555" + (1_000_000..9_999_999).random()
        val auth = koin.get<AuthRepository>()
        assertTrue(auth.sendCode(phone, "US").sent)
        return phone to auth.authWithPhone(phone, smsCode(phone))
    }

    /** Job 65: a phone sign-in stores token and user, and the next request is made as that user. */
    @Test
    fun job65_phoneSignInStoresSessionUsedByNextRequest() = runBlocking {
        val (phone, user) = signIn()
        assertTrue(prefs.token.isNotEmpty())
        assertEquals(user.id, prefs.user!!.id)

        // the stand-in shows the phone to its owner only: the token went with the request
        val profile = koin.get<ProfileRepository>().getUser(user.id)
        assertEquals(user.id, profile.id)
        assertEquals("+$phone", profile.phone)
    }

    /** Jobs 50/20 (staylist limit) and 38/86 (booking not found): server errors reach the caller as SSError. */
    @Test
    fun job50_job38_serverErrorsReachCallerAsTheirSSError() = runBlocking {
        signIn()
        val staylists = koin.get<StaylistsRepository>()
        repeat(50) { staylists.createStayilist("List $it", "😀") }
        try {
            staylists.createStayilist("One more", "😀")
            fail("the 51st staylist was created")
        } catch (e: SSError.StaylistLimitException) {
            assertEquals(1005, e.errorCode)
            assertEquals("You have reached the staylist limit", e.data?.message)
        }

        try {
            koin.get<ProfileRepository>().getReservation("999999")
            fail("a missing booking was found")
        } catch (e: SSError.NotFoundException) {
            assertEquals("Reservation not found", e.data?.message)
        }
    }

    /** Job 66: the country picked for the phone shows its dial code, which goes with the number to auth/code. */
    @Test
    fun job66_pickedDialCodeShownAndSentWithTheNumber() {
        val app = AppDriver().launch()
        app.step { tapId("profile") }
        app.step { tapText("Sign in") }
        app.step { tapId("countryCode") }
        app.step { tapText("Australia") }
        assertTrue(app.texts().toString(), "AU +61" in app.texts())
        val number = "4" + (10_000_000..99_999_999).random()
        app.step { type("phoneNumber", number) }
        app.step { tapId("nextBtn") }
        assertTrue(app.texts().toString(), "Enter the code we sent to +61$number" in app.texts())
        assertEquals(4, smsCode("61$number").length)
    }

    /** Job 67: a new phone number, confirmed with the SMS code sent to it, replaces the account's phone. */
    @Test
    fun job67_newPhoneConfirmedBySmsCodeReplacesTheOld() {
        val (_, user) = runBlocking { signIn() }
        val phone = "1555" + (1_000_000..9_999_999).random()
        val enter = koin.get<PhoneSignInViewModel>().apply { updatePhone = true }
        enter.onEnterPhoneNumber(phone.drop(1))
        AppDriver.waitFor("code sent") { enter.showNextScreen.value != null }
        val verify = koin.get<CodeVerificationViewModel>().apply { mode = AuthMode.UpdatePhone }
        verify.verifyCode(smsCode(phone))
        AppDriver.waitFor("phone changed") { verify.completePhoneUpdate.value != null }
        assertEquals("+$phone", verify.completePhoneUpdate.value!!.phone)
        assertEquals("+$phone", runBlocking { koin.get<ProfileRepository>().getUser(user.id) }.phone)
    }
}
