/*
 * Marker interface that every notifier event implements, with nested event types for hotel
 * additions, info updates, Instagram loading state, deletions and saves.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState

interface StaylistEvent {

    data class AddPlaceUpdateEvent(val staylist: Staylist, val hotelId: String) : StaylistEvent

    data class UpdateStaylistInfo(val staylist: Staylist) : StaylistEvent

    /**
     * Also reachable through the InstagramStateUpdateEvent typealias used by the notifier.
     */
    data class InstagramLoadingEvent(val hotelId: String, val state: InstagramState) : StaylistEvent

    data class StaylistDeletedEvent(val staylistId: Int) : StaylistEvent

    data class StaylistSavedEvent(val staylist: Staylist) : StaylistEvent
}
