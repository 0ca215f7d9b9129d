/*
 * Holds the country list and runs the two confirm actions of the edit-country screen. The list is
 * read synchronously from the interactor when the observing lifecycle reaches ON_CREATE, and the
 * analytics screen is set on every ON_RESUME. saveCountry updates the user's country through the
 * interactor, broadcasts the result as UpdateUserEvent, then emits closeScreen;
 * getDestinationErrorHandler turns failures into a localized message. sendCountry only broadcasts
 * the chosen country with its request code and then closes the screen.
 */
package me.dravezo.profile.presentation.country

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CountryChosenEvent
import me.dravezo.core.system.usernotifier.UpdateUserEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.R
import me.dravezo.profile.domain.interactor.ProfileInteractor

class EditCountryViewModel(
    private val interactor: ProfileInteractor,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private val _codes = MutableLiveData<List<CountryInfo>>()
    val codes: LiveData<List<CountryInfo>> get() = _codes

    private val _errorUpdateCountry = SingleEventLiveData<String>()
    val errorUpdateCountry: LiveData<String> get() = _errorUpdateCountry

    private val _closeScreen = SingleEventLiveData<Unit>()
    val closeScreen: LiveData<Unit> get() = _closeScreen

    /**
     * Blocks overlapping saves. It is set when a save starts and cleared only by the error
     * handler, so after a successful save any later saveCountry call is ignored.
     */
    private var isLoading: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getCountries() {
        _codes.value = interactor.getCountries()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.EditCountryScreen)
    }

    fun saveCountry(country: CountryInfo) {
        if (!isLoading) {
            isLoading = true
            showProgress.value = true
            analyticsManager.logSaveManageAccount()
            // If updateUserCountry or send throws, the handler takes over, and neither the event
            // nor closeScreen is emitted.
            uiScope.plus(getDestinationErrorHandler).launch {
                userNotifier.send(UpdateUserEvent(interactor.updateUserCountry(country.code)))
                showProgress.value = false
                _closeScreen.value = Unit
            }
        }
    }

    /**
     * Does not touch isLoading or showProgress; it only sends the event and then closes the
     * screen.
     */
    fun sendCountry(country: CountryInfo, requestCode: Int) {
        uiScope.launch {
            userNotifier.send(CountryChosenEvent(country, requestCode))
            _closeScreen.value = Unit
        }
    }

    private val getDestinationErrorHandler =
        CoroutineExceptionHandler { _, e ->
            _errorUpdateCountry.value = if (e.isInternetError()) {
                resourceManager.getString(R.string.error_slow_or_no_internet_connection)
            } else {
                resourceManager.getString(R.string.error_something_went_wrong)
            }
            isLoading = false
            showProgress.value = false
        }
}
