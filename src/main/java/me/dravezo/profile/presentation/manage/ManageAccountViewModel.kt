/*
 * Keeps the country row's display name in step with the signed-in user. On create it resolves the
 * stored user's country, and it then listens to the user notifier so that later profile edits
 * resolve it again. Both paths go through handleUpdateUserEvent, which looks the user's country
 * code up in the CountryInfoProvider list and posts the match's name to country. On resume it
 * reports the manage-account screen to analytics.
 */
package me.dravezo.profile.presentation.manage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.User
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.utils.CountryInfoProvider
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.UpdateUserEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class ManageAccountViewModel(
    private val resourceManager: ResourceManager,
    private val preferencesManger: SSPreferencesManager,
    private val userNotifier: UserNotifier,
    private val analyticsManager: AnalyticsManager,
    private val countryInfoProvider: CountryInfoProvider
) : BaseViewModel() {

    private val _country = MutableLiveData<CharSequence>()
    val country: LiveData<CharSequence> get() = _country

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        // With no stored user nothing is posted, so country stays unset until an UpdateUserEvent
        // arrives.
        preferencesManger.user?.let { handleUpdateUserEvent(it.mapToDomain()) }
    }

    // One collector per view model; subscribeOnEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeOnEvents() {
        // The elvis keeps the first job, so a repeated ON_CREATE does not add a second collector
        // that would handle every update twice.
        eventsJob = eventsJob ?: uiScope.launch {
            userNotifier.notifier
                .collect {
                    // Any other event type on the notifier is ignored here.
                    if (it is UpdateUserEvent) {
                        handleUpdateUserEvent(it.user)
                    }
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.ManageAccountScreen)
    }

    /**
     * The lookup is a linear search, and find takes the first country whose code matches.
     */
    private fun handleUpdateUserEvent(user: User) {
        // With no match the row keeps the name it shows, or its hint.
        countryInfoProvider.getCountries().find { it.code == user.countryCode }?.let { _country.value = it.name }
    }
}
