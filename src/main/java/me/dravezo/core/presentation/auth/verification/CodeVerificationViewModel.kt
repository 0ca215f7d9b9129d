/*
 * Drives an SMS code screen: a resend countdown, resending the code and checking the entered code.
 * verifyCode chooses between sign-in and phone update by mode. Each path runs in uiScope with its
 * own exception handler and reports only through single-event LiveData. After sign-in, the mode
 * decides which follow-up event goes to the app, staylist or user notifier before completeSignIn
 * fires. Callers must set mode, from, phoneNumber and the other public fields first; mode and from
 * are lateinit, so reading them unset throws.
 */
package me.dravezo.core.presentation.auth.verification

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.SSError
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.OpenReferralBottomSheetEvent
import me.dravezo.core.system.appnotifier.SaveCartEvent
import me.dravezo.core.system.appnotifier.SignInEvent
import me.dravezo.core.system.staylistnotifier.JoinStaylistEvent
import me.dravezo.core.system.staylistnotifier.SaveStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.usernotifier.GetRewardsFromInvite
import me.dravezo.core.system.usernotifier.UpdateUserEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class CodeVerificationViewModel(
    private val interactor: AuthInteractor,
    private val userNotifier: UserNotifier,
    private val appNotifier: AppNotifier,
    private val staylistNotifier: StaylistNotifier,
    private val analyticsManager: AnalyticsManager,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    /**
     * Read by resendCode, verifyCode and signIn, so it must be assigned before any of them runs.
     */
    lateinit var mode: AuthMode
    lateinit var from: AnalyticsFrom
    private var timer: CountDownTimer? = null
    var phoneNumber: String = ""
    var countryCode: String = ""

    // -1 means no staylist / no inviter was passed
    var staylistId: Int = -1
    var inviterUserId: Int = -1
    var canAcceptInvite: Boolean = false

    /**
     * A millisecond timestamp; zero skips the SMS timing log in verifyCode. For example, 10000
     * here with a current time of 25000 logs 15000.
     */
    var timeFromInputPhone = 0L

    var newUser = false

    var propertyId: String? = null
    var propertyTitle: String? = null

    private val _timerFinished = SingleEventLiveData<Unit>()
    val timerFinished: LiveData<Unit> = _timerFinished

    private val _onTimerChanged = SingleEventLiveData<Long>()
    val onTimerChanged: LiveData<Long> = _onTimerChanged

    private val _completeSignIn = SingleEventLiveData<User>()
    val completeSignIn: LiveData<User> = _completeSignIn

    private val _completePhoneUpdate = SingleEventLiveData<User>()
    val completePhoneUpdate: LiveData<User> = _completePhoneUpdate

    private val _authError = SingleEventLiveData<String>()
    val authError: LiveData<String> = _authError

    /**
     * Shared by resendCode and signIn. AuthFailedException becomes the wrong-code message and
     * anything else goes to the base handler; in every case the progress indicator is hidden.
     */
    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is SSError.AuthFailedException -> {
                _authError.value = resourceManager.getString(R.string.error_wrong_sms_code)
            }
            else -> handleBaseCoroutineException(_authError, exception, resourceManager)
        }
        showProgress.value = false
    }

    /**
     * Used only by updatePhoneNumber. An expired code shows the message carried in the error's
     * data, which may be null.
     */
    private val changePhoneErrorHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is SSError.CodeExpiredException -> {
                _authError.value = exception.data?.message
            }
            else -> handleBaseCoroutineException(_authError, exception, resourceManager)
        }
        showProgress.value = false
    }

    fun startTimer(timeoutInSeconds: Int) {
        // Cancelling first keeps one countdown alive, so repeated calls never post ticks from two
        // timers.
        timer?.cancel()
        // Seconds are scaled with a Long literal and the timer ticks each second, so 60 becomes
        // 60000 ms.
        timer = object : CountDownTimer(timeoutInSeconds * 1000L, 1000) {
            override fun onFinish() {
                _timerFinished.value = Unit
                // Clearing the reference means onCleared has nothing left to cancel once the
                // countdown ends.
                timer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 59500 ms remaining shows 59.
                _onTimerChanged.value = millisUntilFinished / 1000
            }
        }
        timer!!.start()
    }

    fun resendCode() {
        showProgress.value = true
        analyticsManager.logSmsResend(AnalyticsFrom.Auth)
        (uiScope + errorHandler).launch {
            // The backend receives the number without a leading plus, so "+123" becomes "123".
            val cleanPhoneNumber = phoneNumber.removePrefix("+")
            // Both calls return a pair that is unpacked into a success flag and a timeout.
            // UpdatePhone mode resends through updatePhone; every other mode uses sendCode.
            val (isSuccess, timeoutInSeconds) = if (mode != AuthMode.UpdatePhone) {
                // The -1 marker for no inviter is passed on as null.
                val inviterUserId1 = inviterUserId.takeIf { it != -1 }
                interactor.sendCode(cleanPhoneNumber, countryCode, inviterUserId1)
            } else {
                interactor.updatePhone(cleanPhoneNumber, countryCode)
            }

            // On success the countdown restarts with the server's timeout. On failure a generic
            // error is shown and the timer is left as it is.
            if (isSuccess) {
                startTimer(timeoutInSeconds)
            } else {
                _authError.value = resourceManager.getString(R.string.error_something_went_wrong)
            }
            showProgress.value = false
        }
    }

    fun verifyCode(code: String) {
        showProgress.value = true

        if (timeFromInputPhone != 0L) {
            val time = System.currentTimeMillis() - timeFromInputPhone
            analyticsManager.logLoginSmsTime(time)
        }

        if (mode == AuthMode.UpdatePhone) {
            updatePhoneNumber(code)
        } else {
            signIn(code)
        }
    }

    private fun signIn(code: String) {
        (uiScope + errorHandler).launch {
            val cleanPhoneNumber = phoneNumber.removePrefix("+")
            val user = interactor.authWithPhone(cleanPhoneNumber, code)
            // The analytics call receives the number with its plus, unlike the auth call above.
            analyticsManager.logSignIn(phoneNumber, from)

            appNotifier.send(SignInEvent(user))
            // The local val lets smart casts reach subtype fields such as hotelId and cart.
            when (val mode = mode) {
                is AuthMode.SaveCart -> appNotifier.send(SaveCartEvent(mode.hotelId, mode.cart, mode.from))
                is AuthMode.SaveStaylist -> if (staylistId != -1) staylistNotifier.send(SaveStaylistEvent(staylistId))
                is AuthMode.JoinStaylist -> if (staylistId != -1) staylistNotifier.send(JoinStaylistEvent(staylistId))
                is AuthMode.OpenReferralBottomSheet -> appNotifier.send(OpenReferralBottomSheetEvent(mode.from))
                AuthMode.GetExtraReward -> userNotifier.send(GetRewardsFromInvite(canAcceptInvite))
                is AuthMode.AddToStaylist -> {
                    // Both values must be present; the !! reads below rely on this check.
                    if (propertyId != null && propertyTitle != null) {
                        val eventData = StaylistAfterAuthEvent(
                            true,
                            propertyId!!,
                            propertyTitle!!,
                            mode
                        )
                        staylistNotifier.send(eventData)                    }
                }
                else -> {}
            }

            // This is emitted only after the follow-up events, so observers see completion last.
            _completeSignIn.value = user
            showProgress.value = false
        }
    }

    private fun updatePhoneNumber(code: String) {
        (uiScope + changePhoneErrorHandler).launch {
            // Only the code is sent here; the new number went out earlier through updatePhone.
            val user = interactor.confirmNewPhone(code)
            userNotifier.send(UpdateUserEvent(user))
            _completePhoneUpdate.value = user
            showProgress.value = false
        }
    }

    override fun onCleared() {
        // Cancelling stops ticks from posting to LiveData after the ViewModel is cleared.
        timer?.cancel()
        super.onCleared()
    }
}
