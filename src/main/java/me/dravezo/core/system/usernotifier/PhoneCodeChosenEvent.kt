/*
 * Carries the country chosen for a phone code, for UserNotifier subscribers.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.CountryInfo

data class PhoneCodeChosenEvent(val country: CountryInfo): UserEvent
