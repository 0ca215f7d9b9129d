package me.dravezo.core.data.model

/**
 * A hotel shared by deep link, with the search it was shared from.
 */
data class ShareHotelData(
    val id: String,
    val title: String,
    val startDate: String,
    val finishDate: String,
    val adults: Int,
    val rooms: Int,
    val destinationId: String,
    val destinationTitle: String,
    val destinationLatitude: Double,
    val destinationLongitude: Double,
    val destinationType: String,
    val currency: String,
    val fromStaylistId: Int?
)
