/*
 * Holds the calendar screen's mode and forwards date choices from it to the app-wide and user
 * notifiers. The screen is logged to analytics on resume. Each send runs in a uiScope coroutine,
 * so delivery happens after the calling method has returned.
 */
package me.dravezo.core.presentation.global.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import java.util.Date
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.DatesChangedEvent
import me.dravezo.core.system.usernotifier.CartDatesChangedEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class CalendarViewModel(
    private val userNotifier: UserNotifier,
    private val appNotifier: AppNotifier,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    private val _closeScreen = SingleEventLiveData<Unit>()
    val closeScreen: LiveData<Unit> = _closeScreen

    private val _error = SingleEventLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Stays HOTEL until init is called, and only init can change it because the setter is private.
     */
    var mode: CalendarFragment.Mode = CalendarFragment.Mode.HOTEL
        private set

    fun init(mode: CalendarFragment.Mode) {
        this.mode = mode
    }

    /**
     * Runs on ON_RESUME only if this object is registered as a lifecycle observer, so the screen
     * is logged again on every return to it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.CalendarScreen)
    }

    /**
     * The analytics log runs right away, before the coroutine starts. DatesChangedEvent carries no
     * dates, so only the analytics call receives startDate and finishDate.
     */
    fun sendFilterChangeEvent(startDate: Date, finishDate: Date) {
        analyticsManager.logApplyChangeDates(startDate, finishDate)
        uiScope.launch {
            appNotifier.send(DatesChangedEvent())
        }
    }

    /**
     * Unlike the filter change, nothing is logged to analytics here. The dates and cartKey travel
     * inside the event itself.
     */
    fun sendCartDatesChangeEvent(startDate: Date, finishDate: Date, cartKey: String) {
        uiScope.launch {
            userNotifier.send(CartDatesChangedEvent(startDate, finishDate, cartKey))
        }
    }

}
