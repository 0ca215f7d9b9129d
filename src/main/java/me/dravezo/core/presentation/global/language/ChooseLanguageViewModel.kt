/*
 * Loads the available app languages and publishes them as LiveData, together with a progress flag
 * and a one-time error message. A chosen language is logged to analytics and then either broadcast
 * as an event or written to preferences, depending on the mode.
 */
package me.dravezo.core.presentation.global.language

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
import me.dravezo.core.domain.entity.AppLang
import me.dravezo.core.domain.interactor.PreferencesInteractor
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.AppLangChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class ChooseLanguageViewModel(
    private val interactor: PreferencesInteractor,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private val _langs = MutableLiveData<List<AppLang>>()
    val langs: LiveData<List<AppLang>>
        get() = _langs

    private val _getLangsError = SingleEventLiveData<String>()
    val getLangsError: LiveData<String>
        get() = _getLangsError

    /**
     * On failure the launched block never reaches its own progress reset, so this handler clears
     * the flag as well. It picks a connectivity message for internet errors and a generic message
     * otherwise.
     */
    private val getLangsErrorHandler = CoroutineExceptionHandler { _, t ->
        _getLangsError.value = if (t.isInternetError())
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        else
            resourceManager.getString(R.string.error_something_went_wrong)
        showProgress.value = false
    }

    /**
     * This runs on ON_CREATE of the lifecycle the fragment registers it with, and again from the
     * snackbar's retry action.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadLangs() {
        showProgress.value = true
        (uiScope + getLangsErrorHandler).launch {
            val list = interactor.getAppLangs()
            _langs.value = list
            showProgress.value = false
        }
    }

    fun sendChosenLang(lang: AppLang, mode: ChooseLanguageFragment.Mode) {
        // The analytics event is logged for both modes before the branch.
        analyticsManager.logDoneLanguageChange(lang.code)
        // CHOOSER sends an event through a coroutine so that listeners get the language. Any other
        // mode saves the code to preferences right away.
        if (mode == ChooseLanguageFragment.Mode.CHOOSER) {
            uiScope.launch { userNotifier.send(AppLangChosenEvent(lang)) }
        } else {
            preferencesManager.languageCode = lang.code
        }
    }
}
