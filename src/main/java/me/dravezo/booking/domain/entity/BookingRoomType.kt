/*
 * Describes a room type's text, photos, bedrooms, rates and occupancy limit; amount is zero unless
 * given.
 */
package me.dravezo.booking.domain.entity

import me.dravezo.core.domain.entity.Bedroom

data class BookingRoomType(
    val id: Int,
    val title: String,
    val description: String,
    val ccRequired: Boolean,
    val photos: List<String>,
    val bedrooms: List<Bedroom>,
    val roomRates: List<RoomRate>,
    val maxOccupancy: Int,
    val amount: Int = 0
)
