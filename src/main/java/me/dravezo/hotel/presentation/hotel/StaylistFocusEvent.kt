package me.dravezo.hotel.presentation.hotel

import me.dravezo.core.system.staylistnotifier.StaylistEvent

/**
 * The staylist the hotel screen was opened from.
 */
data class StaylistFocusEvent(val staylistId: Long) : StaylistEvent
