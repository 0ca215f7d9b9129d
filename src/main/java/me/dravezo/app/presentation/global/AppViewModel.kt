/*
 * Turns app-wide AppNotifier events into single-event LiveData for the host screen: force update,
 * force logout and the refund dialog. observe runs at the owner's ON_CREATE; it starts the one
 * event collector and, for a signed-in user, refreshes user and device info. A forced logout
 * clears stored user data only while isAuthorized is true, so repeated logout events emit once.
 */
package me.dravezo.app.presentation.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import me.dravezo.app.domain.interactor.AppInteractor
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.ForceLogoutEvent
import me.dravezo.core.system.appnotifier.ForceUpdateEvent
import me.dravezo.core.system.appnotifier.ShowBookingCancelEvent

class AppViewModel(
    private val interactor: AppInteractor,
    private val appNotifier: AppNotifier,
    private val preferencesManager: SSPreferencesManager
) : BaseViewModel() {

    private val _forceUpdate = SingleEventLiveData<Unit>()
    val forceUpdate: LiveData<Unit>
        get() = _forceUpdate

    private val _forceLogout = SingleEventLiveData<Unit>()
    val forceLogout: LiveData<Unit>
        get() = _forceLogout

    private val _showBookingRefundDialog = SingleEventLiveData<Double>()
    val showBookingRefundDialog: LiveData<Double>
        get() = _showBookingRefundDialog

    /**
     * Both parts are needed; a stored token with no stored user counts as signed out.
     */
    fun isAuthorized(): Boolean = preferencesManager.token.isNotEmpty() && preferencesManager.user != null

    // One collector per view model; observe runs again when the activity is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observe() {
        // The elvis keeps the first job, so a recreated activity reuses the running collector
        // instead of adding a second one that would deliver each event twice.
        eventsJob = eventsJob ?: uiScope.launch {
            appNotifier.notifier.collect { event ->
                when (event) {
                    is ForceUpdateEvent -> _forceUpdate.value = Unit
                    // The server refused the stored token, so the local session ends too. Calls
                    // made together all fail with it; only the first ends the session.
                    is ForceLogoutEvent -> if (isAuthorized()) {
                        preferencesManager.clearUserData()
                        _forceLogout.value = Unit
                    }
                    is ShowBookingCancelEvent -> _showBookingRefundDialog.value = event.refundAmount
                }
            }
        }

        // Checked on every ON_CREATE, so the refresh runs again after each activity recreation.
        if (isAuthorized()) {
            uiScope.launch {
                try {
                    // The user info goes first; if it throws, the device info update is skipped
                    // for this run.
                    interactor.updateUserInfo()
                    interactor.updateDeviceInfo()
                } catch (e: Exception) {
                    // Failures are swallowed here and nothing is shown to the user.
                    e.printStackTraceOnDebug()
                }
            }
        }
    }
}
