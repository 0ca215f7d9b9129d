/*
 * Holds the locale settings being edited (language code, currency code, units format and time
 * format) and starts them from the stored preferences. It updates them as choice events arrive on
 * the user notifier. observeEvents, bound to the ON_CREATE lifecycle event, starts a single
 * collector in uiScope that sends each event type to a handler, which replaces the matching field.
 * saveLanguageAndCurrency writes all four fields back to preferences and then broadcasts a
 * LocaleUpdatedEvent on the app notifier. The log methods pass click events on to the analytics
 * manager.
 */
package me.dravezo.core.presentation.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.AppLang
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.LocaleUpdatedEvent
import me.dravezo.core.system.usernotifier.AppCurrencyChosenEvent
import me.dravezo.core.system.usernotifier.AppLangChosenEvent
import me.dravezo.core.system.usernotifier.AppTimeFormatChosenEvent
import me.dravezo.core.system.usernotifier.AppUnitsFormatChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class LocaleViewModel(
    private val userNotifier: UserNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val appNotifier: AppNotifier
) : BaseViewModel() {

    /**
     * These are read from preferences once, at construction. Changes made later stay in memory
     * until saveLanguageAndCurrency writes them back.
     */
    var languageCode = preferencesManager.languageCode
    var currencyCode = preferencesManager.currencyCode
    var unitsFormat = preferencesManager.unitsFormat
    var timeFormat = preferencesManager.timeFormat

    // One collector per view model; observeEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        eventsJob = eventsJob ?: uiScope.launch {
            // Events of any other type match no branch and are ignored. The collector keeps
            // running for as long as the flow emits and the scope is active.
            userNotifier.notifier.collect { event ->
                when (event) {
                    is AppLangChosenEvent -> handleLangChosen(event.appLang)
                    is AppCurrencyChosenEvent -> handleCurrencyChosen(event.currency)
                    is AppUnitsFormatChosenEvent -> handleUnitsFormatChosen(event.unitsFormat)
                    is AppTimeFormatChosenEvent -> handleTimeFormatChosen(event.timeFormat)
                }
            }
        }
    }

    /**
     * The handlers change only the in-memory fields. Nothing is persisted until
     * saveLanguageAndCurrency is called.
     */
    private fun handleLangChosen(lang: AppLang) {
        languageCode = lang.code
    }

    private fun handleCurrencyChosen(currency: Currency) {
        currencyCode = currency.code
    }

    private fun handleUnitsFormatChosen(unitsFormat: UnitsFormat) {
        this.unitsFormat = unitsFormat
    }

    private fun handleTimeFormatChosen(timeFormat: TimeFormat) {
        this.timeFormat = timeFormat
    }

    /**
     * Despite its name, this writes all four settings. The preference writes come before the event
     * is launched, so the new values are already set when the event is sent.
     */
    fun saveLanguageAndCurrency() {
        preferencesManager.languageCode = languageCode
        preferencesManager.currencyCode = currencyCode
        preferencesManager.unitsFormat = unitsFormat
        preferencesManager.timeFormat = timeFormat
        // send is called inside a coroutine on uiScope rather than directly in this method.
        uiScope.launch {
            appNotifier.send(LocaleUpdatedEvent())
        }
    }

    /**
     * These log methods pass each click straight to the analytics manager and keep no state here.
     */
    fun logLanguageChangeClick() {
        analyticsManager.logLanguageChangeClick()
    }

    fun logCurrencyChangeClick() {
        analyticsManager.logCurrencyChangeClick()
    }

    fun logMetricChangeClick() {
        analyticsManager.logMetricChangeClick()
    }

    fun logTimeChangeClick() {
        analyticsManager.logTimeChangeClick()
    }
}
