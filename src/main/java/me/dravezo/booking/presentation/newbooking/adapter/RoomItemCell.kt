/*
 * Models each row of the new booking room list as one variant of a sealed class, which the diff
 * callback then matches by type. The data classes supply the structural equality that the callback
 * uses as its fallback.
 */
package me.dravezo.booking.presentation.newbooking.adapter

import me.dravezo.booking.domain.entity.BookingRoomItem
import me.dravezo.booking.domain.entity.RoomRate
import me.dravezo.core.domain.entity.Currency

internal sealed class RoomItemCell {
    data class Guests(val room: BookingRoomItem) : RoomItemCell()

    data class CancellationOption(
        val option: me.dravezo.booking.domain.entity.CancellationOption,
        val currentRate: RoomRate
    ) : RoomItemCell()

    data class MealOption(
        val option: me.dravezo.booking.domain.entity.MealOption,
        val currentRate: RoomRate
    ) : RoomItemCell()

    data class BedOption(
        val title: CharSequence,
        val configurationId: Int,
        val selected: Boolean = false
    ) : RoomItemCell()

    data class RoomTotal(val price: Double, val pricePerNight: Double, val currency: Currency, val stayNights: Int) :
        RoomItemCell()

    /**
     * A single object with no state, so every Divider cell is equal to every other.
     */
    object Divider : RoomItemCell()
}
