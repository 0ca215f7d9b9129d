/*
 * Carries a single availability flag, emitted through UserNotifier.
 */
package me.dravezo.core.system.usernotifier

data class GetRewardsFromInvite(val available: Boolean) : UserEvent
