/*
 * Loads one profile by userId and keeps it current. getUser fetches it once through the interactor
 * with progress shown, and getUserErrorHandler turns a failure into a message on _errorGetUser.
 * For the user's own profile, subscribeOnEvents collects notifier updates and replaces the cached
 * user when the ids match. The remaining methods forward UI actions to analytics.
 */
package me.dravezo.profile.presentation.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.UpdateUserEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.domain.interactor.ProfileInteractor

class ProfileViewModel(
        private val interactor: ProfileInteractor,
        private val preferencesManager: SSPreferencesManager,
        val resourceManager: ResourceManager,
        private val userNotifier: UserNotifier,
        private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private var user: User? = null
    /**
     * Must be assigned before ON_CREATE, because getUser and subscribeOnEvents read it. If it is
     * left at -1, getUser requests user -1.
     */
    var userId: Int = -1

    private val _userData = MutableLiveData<User>()
    val userData: LiveData<User> get() = _userData

    /**
     * Written only by getUserErrorHandler; getErrorGetUser exposes it as LiveData.
     */
    val _errorGetUser: SingleEventLiveData<String> = SingleEventLiveData<String>()

    fun getErrorGetUser(): LiveData<String> {
        return _errorGetUser
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.ProfileScreen)
    }

    // One collector per view model; subscribeOnEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeOnEvents() {
        // Other users' profiles never subscribe, so notifier updates are applied only to the
        // user's own profile.
        if (isMyProfile()) {
            eventsJob = eventsJob ?: uiScope.launch {
                userNotifier.notifier
                        .collect {
                            if (it is UpdateUserEvent) {
                                handleUpdateUserEvent(it.user)
                            }
                        }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getUser() {
        // The cached user lets a repeated ON_CREATE skip refetching. While a request is still
        // running, user is null, so a second ON_CREATE starts another request.
        if (user == null) {
            // If interactor.getUser throws, the lines after it are skipped and the handler hides
            // progress. user stays null, so the next ON_CREATE retries.
            uiScope.plus(getUserErrorHandler).launch {
                showProgress.value = true
                user = interactor.getUser(userId)
                _userData.value = user!!
                showProgress.value = false
            }
        }
    }

    fun isMyProfile(): Boolean {
        val currentUser = preferencesManager.user
        return currentUser != null && currentUser.id == userId
    }

    private fun handleUpdateUserEvent(user: User) {
        // An update for a different id is dropped, and so is any update that arrives before the
        // first load has finished.
        if (this.user != null && this.user!!.id == user.id) {
            this.user = user
            _userData.value = user
        }
    }

    fun logOpenSettings() {
        analyticsManager.logSettingsProfile()
    }

    fun logWishListTab() {
        analyticsManager.logWishListTab()

    }

    fun logBookingsTab() {
        analyticsManager.logBookingsTab()
    }

    fun logMyRewardsClick() {
        analyticsManager.logMyRewardsClick()
    }

    /**
     * Does nothing until the user has loaded. edit selects the edit-account event; otherwise the
     * add-info event is logged with the loaded id and username.
     */
    fun logAddPersonalInfoClick(edit: Boolean) {
        user?.let {
            if (edit) {
                analyticsManager.logEditAccount()
            } else {
                analyticsManager.logAddPersonalInfoClick(it.id, it.username)
            }
        }
    }

    fun logCartsTab() {
        // Falls back to 0 when no user is stored.
        analyticsManager.logCartsTab(preferencesManager.user?.id ?: 0)
    }

    fun logShareProfile() {
        analyticsManager.logShareProfile(userId)
    }

    /**
     * The property is initialized during construction, and getUser runs only later from lifecycle
     * callbacks, so the handler is set by then. Internet errors get the slow-connection text; any
     * other error gets the generic one.
     */
    private val getUserErrorHandler = CoroutineExceptionHandler { _, error ->
        _errorGetUser.value = if (error.isInternetError())
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        else resourceManager.getString(R.string.error_something_went_wrong)
        showProgress.value = false
    }
}
