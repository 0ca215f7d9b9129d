/*
 * Holds one room's guest count, occupancy limit, nights, bedrooms, and its rates, cancellation and
 * meal options beside the current rate.
 */
package me.dravezo.booking.domain.entity

import me.dravezo.core.domain.entity.Bedroom

data class BookingRoomItem(
    val roomId: Int,
    val order: Int,
    val guests: Int,
    val maxOccupancy: Int,
    val nights: Int,
    val bedrooms: List<Bedroom>,
    val rates: List<RoomRate>,
    val cancellationOptions: List<CancellationOption>,
    val mealOptions: List<MealOption>,
    val currentRate: RoomRate
)
