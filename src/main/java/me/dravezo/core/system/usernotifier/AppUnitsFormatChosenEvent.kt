/*
 * Carries the units format a user picked, for UserNotifier subscribers.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.presentation.global.locale.UnitsFormat

data class AppUnitsFormatChosenEvent(val unitsFormat: UnitsFormat): UserEvent
