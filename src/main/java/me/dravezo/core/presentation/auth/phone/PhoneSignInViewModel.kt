/*
 * Drives a phone sign-in screen: it tracks the chosen country, validates the typed number and
 * requests a verification code, reporting outcomes through one-shot LiveData events. Country
 * changes arrive as PhoneCodeChosenEvent values on the UserNotifier flow, but only after
 * subscribeOnEvents has run. On submit, the number is prefixed with the country dial code,
 * checked, and sent as either a new sign-in or a phone update, depending on updatePhone. Progress
 * is turned on before the request and turned off by both the success path and the exception
 * handler.
 */
package me.dravezo.core.presentation.auth.phone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.SSError
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.PhoneCodeChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class PhoneSignInViewModel(
    private val interactor: AuthInteractor,
    private val userNotifier: UserNotifier,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    /**
     * Country used until a PhoneCodeChosenEvent replaces it.
     */
    private val _phoneCode = MutableLiveData<CountryInfo>(CountryInfo("United States", "+1", "US"))
    val phoneCode: LiveData<CountryInfo> = _phoneCode

    private val _showNextScreen = SingleEventLiveData<AuthPhoneData>()
    val showNextScreen: LiveData<AuthPhoneData> = _showNextScreen

    private val _validationError = SingleEventLiveData<String>()
    val validationError: LiveData<String> = _validationError

    private val _errorGetAuthCode = SingleEventLiveData<String>()
    val errorGetAuthCode: LiveData<String> = _errorGetAuthCode

    /**
     * Digits only, at least ten. It is applied after the leading plus is stripped, so the dial
     * code's digits count too: "+1" plus "555123456" becomes "1555123456", which is exactly ten
     * digits and passes.
     */
    private val phoneNumberValidator = "^[0-9]{10,}$".toRegex()

    var inviterUserId: Int? = null
    var updatePhone = false
    var reservationId: String? = null
    var propertyId: String? = null

    // One collector per view model; subscribeOnEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeOnEvents() {
        eventsJob = eventsJob ?: uiScope.launch {
            userNotifier.notifier.collect {
                if (it is PhoneCodeChosenEvent) {
                    _phoneCode.value = it.country
                }
            }
        }
    }

    fun onEnterPhoneNumber(phone: String) {
        if (phone.isEmpty()) {
            _validationError.value =
                resourceManager.getString(R.string.core_auth_phone_empty_error)
            return
        }

        // If no country is set, the nullable plus produces the text "null" before the phone
        // digits, so the regex rejects the number.
        val fullNumber = phoneCode.value?.dialCode.plus(phone).removePrefix("+")
        if (!fullNumber.matches(phoneNumberValidator)) {
            _validationError.value =
                resourceManager.getString(R.string.core_auth_phone_invalid_error)
            return
        }

        showProgress.value = true

        sendAuthCode(fullNumber, phone)
    }

    /**
     * Catches anything thrown by the request coroutine. A duplicate-phone error shows the server
     * message, which may be null, and other errors go to the base handler. Progress is cleared
     * here because a throw skips the reset at the end of sendAuthCode.
     */
    private val getCodeErrorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is SSError.PhoneAlreadyExistException -> {
                    _errorGetAuthCode.value = exception.data?.message
                }
                else -> {
                    handleBaseCoroutineException(_errorGetAuthCode, exception, resourceManager)
                }
            }

            showProgress.value = false
        }
    }

    private fun sendAuthCode(fullNumber: String, phone: String) {

        (uiScope + getCodeErrorHandler).launch {
            // inviterUserId is only sent on the sign-in path. A missing country falls back to an
            // empty code.
            val data = if (!updatePhone) {
                interactor.sendCode(
                    fullNumber,
                    phoneCode.value?.code ?: "",
                    inviterUserId
                )
            } else {
                interactor.updatePhone(
                    fullNumber,
                    phoneCode.value?.code ?: ""
                )
            }


            if (data.sent) {
                // Unlike fullNumber, the number passed on keeps the dial code's plus sign.
                _showNextScreen.value =
                    AuthPhoneData(
                        phoneCode.value?.dialCode.plus(phone),
                        phoneCode.value?.code ?: "",
                        data.timeoutInSeconds,
                        data.newUser,
                        data.canAcceptInvite
                    )
                // Keeps progress visible for 200 ms after the navigation event is posted.
                delay(200)
            } else {
                // The request completed without throwing but reported that no code was sent, so a
                // generic error is shown.
                _errorGetAuthCode.value =
                    resourceManager.getString(R.string.error_something_went_wrong)
            }

            showProgress.value = false
        }

    }
}
