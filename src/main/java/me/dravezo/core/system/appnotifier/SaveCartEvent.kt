/*
 * Data event carrying a hotel id, its cart items and an AuthFrom; equality compares all three
 * fields.
 */
package me.dravezo.core.system.appnotifier

import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.presentation.auth.AuthFrom

data class SaveCartEvent(
    val hotelId: String,
    val cart: List<LocalCartItem>,
    val from: AuthFrom
) : AppEvent
