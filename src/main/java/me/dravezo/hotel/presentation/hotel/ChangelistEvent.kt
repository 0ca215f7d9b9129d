package me.dravezo.hotel.presentation.hotel

import me.dravezo.core.system.staylistnotifier.StaylistEvent

/**
 * A card option picked for the staylist with this id.
 */
data class ChangelistEvent(val action: CardOptionAction, val id: Int) : StaylistEvent
