/*
 * Models each row of the subtotal list as a sealed hierarchy. Header and Space carry no data,
 * while Summary, Room and SaveShare are data classes holding what their rows display, with value
 * equality that a diff can compare.
 */
package me.dravezo.hotel.presentation.subtotal

import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.LocalCartItem

sealed class SubtotalCell {

    object Header : SubtotalCell()

    object Space : SubtotalCell()

    data class Summary(
        val checkInDate: CharSequence,
        val checkOutDate: CharSequence,
        val checkinCheckoutTimes: CheckinCheckoutTimes,
        val nights: Int,
        val cart: List<LocalCartItem>
    ) : SubtotalCell()

    /**
     * When deletable is left out, the row counts as deletable.
     */
    data class Room(
        val item: LocalCartItem,
        val deleted: Boolean,
        val deletable: Boolean = true
    ) : SubtotalCell()

    data class SaveShare(
        val available: Boolean,
        val saved: Boolean,
    ) : SubtotalCell()
}
