package me.dravezo.hotel.presentation.hotel

import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.system.appnotifier.AppEvent

/**
 * Asks the hotel screen to drop its cart and restore this saved one, stored under cartKey.
 */
data class CartLoadEvent(val cart: List<SavedCartRate>, val cartKey: String) : AppEvent
