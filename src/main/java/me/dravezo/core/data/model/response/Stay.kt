/*
 * Gson model of a hotel stay: the hotel's details, an optional booking and room, and its video
 * categories, mapped to the domain Stay.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Stay(
    @SerializedName("hotel_id")
    val hotelId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("booking_id")
    val bookingId: Int?,
    @SerializedName("room")
    val room: String?,
    @SerializedName("room_id")
    val roomId: Int?,
    @SerializedName("video_categories")
    val videoCategories: List<StoryCategory>
) {

    /**
     * Null strings become empty and a null roomId becomes 0, but bookingId stays nullable; the
     * domain constructor takes roomId before room, the reverse of this class's order. hotelId is
     * passed as is, and each category is converted through its own mapToDomain.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Stay {
        return me.dravezo.core.domain.entity.Stay(
            hotelId,
            name ?: "",
            country ?: "",
            city ?: "",
            type ?: "",
            bookingId,
            roomId ?: 0,
            room ?: "",
            videoCategories.map { it.mapToDomain() }
        )
    }
}
