package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState

/**
 * Keyed by a hotelId string, like AddToStaylistEvent.
 */
data class InstagramStateUpdateEvent(
    val hotelId: String,
    val state: InstagramState
) : StaylistEvent
