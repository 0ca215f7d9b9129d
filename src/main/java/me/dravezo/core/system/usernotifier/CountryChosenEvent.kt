/*
 * Carries a chosen country together with a requestCode that passes through unchanged.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.CountryInfo

data class CountryChosenEvent(val country: CountryInfo, val requestCode: Int) : UserEvent
