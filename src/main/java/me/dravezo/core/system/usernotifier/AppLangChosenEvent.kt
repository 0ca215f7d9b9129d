/*
 * Carries the app language a user picked, for UserNotifier subscribers.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.AppLang

data class AppLangChosenEvent(val appLang: AppLang): UserEvent
