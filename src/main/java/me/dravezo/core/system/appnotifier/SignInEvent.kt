/*
 * AppEvent that hands the signed-in User to collectors of AppNotifier.notifier.
 */
package me.dravezo.core.system.appnotifier

import me.dravezo.core.domain.entity.User

class SignInEvent(val user: User) : AppEvent
