/*
 * Loads the country list from the interactor when the observing lifecycle reaches ON_CREATE and
 * exposes it as read-only LiveData. A chosen country is forwarded to UserNotifier as a
 * PhoneCodeChosenEvent.
 */
package me.dravezo.core.presentation.auth.phone.codes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.launch

import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.usernotifier.PhoneCodeChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class PhoneCodesViewModel(
    private val interactor: AuthInteractor,
    private val userNotifier: UserNotifier
) : BaseViewModel() {

    private val _codes = SingleEventLiveData<List<CountryInfo>>()
    val codes: LiveData<List<CountryInfo>>
        get() = _codes

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getCountryCodes() {
        // Runs synchronously on the calling thread and sets the value directly instead of posting
        // it.
        _codes.value = interactor.getCountries()
    }

    fun sendChosenCountry(country: CountryInfo) {
        // The send is launched in uiScope, so sendChosenCountry returns without waiting for it.
        uiScope.launch {
            userNotifier.send(PhoneCodeChosenEvent(country))
        }
    }

}
