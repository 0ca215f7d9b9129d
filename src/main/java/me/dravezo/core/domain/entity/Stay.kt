/*
 * A plain value holder for a hotel room stay, where bookingId may be null.
 */
package me.dravezo.core.domain.entity

data class Stay(
        val hotelId: String,
        val hotelName: String,
        val country: String,
        val city: String,
        val type: String,
        val bookingId: Int?,
        val roomId: Int,
        val roomName: String,
        val videoCategories: List<StoryCategory>
)
