/*
 * Carries the currency a user picked, for UserNotifier subscribers.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.Currency

data class AppCurrencyChosenEvent(val currency: Currency): UserEvent
