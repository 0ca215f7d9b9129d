/*
 * Loads the currency list through the preferences interactor and publishes it as LiveData, turning
 * showProgress on for the load and off when it ends. If the load throws, getCurrenciesErrorHandler
 * takes the place of the success path. Choosing a currency logs it to analytics. Depending on the
 * screen mode, the choice is then either sent as an event through UserNotifier or stored as a code
 * in preferences.
 */
package me.dravezo.core.presentation.global.currency

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.interactor.PreferencesInteractor
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.AppCurrencyChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class ChooseCurrencyViewModel(
    private val interactor: PreferencesInteractor,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private val _currencies = MutableLiveData<List<Currency>>()
    val currencies: LiveData<List<Currency>> get() = _currencies

    private val _getCurrenciesError = SingleEventLiveData<String>()
    val getCurrenciesError: LiveData<String> get() = _getCurrenciesError

    // Reports a load failure to the UI and hides the progress indicator
    private val getCurrenciesErrorHandler = CoroutineExceptionHandler { _, throwable ->
        _getCurrenciesError.value = if (throwable.isInternetError()) {
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        } else {
            resourceManager.getString(R.string.error_something_went_wrong)
        }
        showProgress.value = false
    }

    /**
     * This runs automatically only when the view model is registered as an observer of a
     * lifecycle; otherwise the screen must call it itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadCurrencies() {
        showProgress.value = true
        (uiScope + getCurrenciesErrorHandler).launch {
            val list = interactor.getCurrencies()
            _currencies.value = list
            showProgress.value = false
        }
    }

    fun sendChosenCurrency(currency: Currency, mode: ChooseCurrencyFragment.Mode) {
        analyticsManager.logDoneCurrencyChange(currency.code)
        // CHOOSER mode hands the choice to listeners and leaves preferences untouched. Every other
        // mode writes the code to preferences and sends no event.
        if (mode == ChooseCurrencyFragment.Mode.CHOOSER) {
            uiScope.launch {
                userNotifier.send(AppCurrencyChosenEvent(currency))
            }
        } else {
            preferencesManager.currencyCode = currency.code
        }
    }
}
