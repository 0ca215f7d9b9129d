package me.dravezo.core.system.appnotifier

import me.dravezo.core.domain.entity.Staylist

/**
 * A marker interface that any event for the AppNotifier should extend from
 */
interface AppEvent {

    /**
     * The staylist whose invite was consumed, and whether it was opened by the invite link.
     */
    data class StaylistInviteConsumedEvent(val staylist: Pair<Staylist, Boolean>) : AppEvent

    data class LaunchedFromDeeplinkEvent(val staylistName: String, val staylistId: Int) : AppEvent
}
