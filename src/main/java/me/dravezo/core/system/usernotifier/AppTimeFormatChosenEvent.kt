/*
 * Carries the time format a user picked, for UserNotifier subscribers.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.presentation.global.locale.TimeFormat

data class AppTimeFormatChosenEvent(val timeFormat: TimeFormat): UserEvent
