/*
 * Drives the sign-in step shown after a booking is confirmed. The caller fills in phoneNumber,
 * countryCode and reservationId; signIn then verifies a code, and resendCode requests a new one
 * and restarts a countdown. Results reach the screen through one-off LiveData events for success,
 * error, each tick and timer end, and showProgress is set around each request. Failures in either
 * coroutine go to ConfirmedBookingViewModelExceptionHandler, which writes the error and hides
 * progress.
 */
package me.dravezo.booking.presentation.confirmed

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.SignInEvent

class ConfirmedBookingViewModel(
    private val authInteractor: AuthInteractor,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: SSPreferencesManager,
    internal val resourceManager: ResourceManager,
    private val appNotifier: AppNotifier
) : BaseViewModel() {

    var reservationId: Long = 0
    private var timer: CountDownTimer? = null
    var pinCode: String = ""
    var phoneNumber: String = ""
    var countryCode: String = ""

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.ConfirmationScreen)
    }

    /**
     * Requires both a non-empty token and a stored user. getMyUser depends on this check, because
     * it force-unwraps the user and throws if it is null.
     */
    fun isAuthorized(): Boolean =
        preferencesManager.token.isNotEmpty() && preferencesManager.user != null

    fun getMyUser(): User {
        return preferencesManager.user!!.mapToDomain()
    }

    private val _showSignInSuccess = SingleEventLiveData<User>()
    val showSignInSuccess: LiveData<User> = _showSignInSuccess

    internal val _signInError = SingleEventLiveData<String>()
    val signInError: LiveData<String> = _signInError

    private val _timerFinished = SingleEventLiveData<Unit>()
    val timerFinished: LiveData<Unit> = _timerFinished

    /**
     * CoroutineExceptionHandler here is the companion key, so when this object is passed to launch
     * it is found as the context's exception handler.
     */
    private val authErrorHandler = ConfirmedBookingViewModelExceptionHandler(
        CoroutineExceptionHandler,
        this
    )

    private val _onTimerChanged = SingleEventLiveData<Long>()
    val onTimerChanged: LiveData<Long> = _onTimerChanged

    fun signIn(code: String) {
        showProgress.value = true
        uiScope.launch(authErrorHandler) {
            // The leading plus is stripped before the call, so "+15551234567" becomes
            // "15551234567". Analytics below still gets the original number with the plus.
            val phone = phoneNumber.removePrefix("+")
            val user = authInteractor.authWithPhone(phone, code, reservationId)
            analyticsManager.logSignIn(phoneNumber, AnalyticsFrom.Booking)
            appNotifier.send(SignInEvent(user))
            _showSignInSuccess.value = user
            showProgress.value = false
        }
    }

    fun resendCode() {
        showProgress.value = true
        analyticsManager.logSmsResend(AnalyticsFrom.Booking)

        uiScope.launch(authErrorHandler) {
            val phone = phoneNumber.removePrefix("+")
            // timeout is in seconds and is passed straight to startTimer.
            val (isSuccess, timeout) = authInteractor.sendCode(phone, countryCode)
            if (isSuccess) {
                startTimer(timeout)
            } else {
                _signInError.value = resourceManager.getString(R.string.error_something_went_wrong)
            }
            showProgress.value = false
        }
    }

    fun logGoToMyBookings() {
        analyticsManager.logGoToMyBookings()
    }

    fun startTimer(timeoutInSeconds: Int) {
        // Cancelling the old timer first stops two countdowns from posting ticks at once when a
        // code is resent before the previous countdown has finished.
        timer?.cancel()
        timer = object : CountDownTimer(timeoutInSeconds * 1000L, 1000) {
            override fun onFinish() {
                _timerFinished.value = Unit
                timer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds the remaining time down, so 59400 ms posts 59.
                val seconds = millisUntilFinished / 1000
                _onTimerChanged.value = seconds
            }
        }
        timer!!.start()
    }

    override fun onCleared() {
        // Stops the timer from posting ticks to LiveData after the view model is cleared.
        timer?.cancel()
        super.onCleared()
    }
}
