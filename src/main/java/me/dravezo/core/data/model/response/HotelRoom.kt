/*
 * Holds one hotel room as Gson reads it from snake_case JSON keys, with almost every field
 * nullable, and converts it to the domain HotelRoom. The conversion replaces each missing value
 * with an empty string, an empty list, zero or a zero-filled object. Only the booking data can
 * stay null in the result.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class HotelRoom(
    @SerializedName("bcom_room_id")
    val bcomRoomId: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("photos")
    val photos: List<String>?,
    @SerializedName("facility_types")
    val facilityTypes: List<FacilityGroup>?,
    @SerializedName("bedrooms_count")
    val bedroomsCount: Int?,
    @SerializedName("bathrooms_count")
    val bathroomsCount: Int?,
    @SerializedName("bedrooms")
    val bedrooms: List<Bedroom>?,
    @SerializedName("occupancy_info")
    val occupancyInfo: OccupancyInfo?,
    @SerializedName("children_policy")
    val childrenPolicy: ChildrenPolicy?,
    @SerializedName("room_size")
    val roomSize: RoomSize?,
    @SerializedName("facilities_diff")
    val facilitiesDiff: List<Facility>?,
    @SerializedName("booking_data")
    val bookingData: BookingData?
) {
    /**
     * The nights count is used only for the booking data. A room without booking data maps to null
     * there, whatever nights is.
     */
    fun mapToDomain(nights: Int): me.dravezo.core.domain.entity.HotelRoom {
        return me.dravezo.core.domain.entity.HotelRoom(
            bcomRoomId,
            title ?: "",
            description ?: "",
            photos ?: listOf(),
            facilityTypes?.map { it.mapToDomain() } ?: listOf(),
            bedroomsCount ?: 0,
            bathroomsCount ?: 0,
            bedrooms?.map { it.mapToDomain() } ?: listOf(),
            occupancyInfo?.mapToDomain()
                ?: me.dravezo.core.domain.entity.OccupancyInfo(0, 0, 0, 0, false, 0),
            childrenPolicy?.mapToDomain()
                ?: me.dravezo.core.domain.entity.ChildrenPolicy(0, 0, 0),
            roomSize?.metreSquare ?: 0.0,
            facilitiesDiff?.map { it.mapToDomain() } ?: listOf(),
            bookingData?.mapToDomain(nights)
        )
    }
}
