/*
 * Hotel details of an order as Gson reads them from JSON, turned into the domain OrderHotel by
 * mapToDomain. Every field except checkinCheckoutTimes is nullable and gets a default during
 * mapping, while the times are mapped by their own mapToDomain call.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class OrderHotel(
    @SerializedName("name") val name: String?,
    @SerializedName("review_score") val reviewScore: Float?,
    @SerializedName("stars") val stars: Float?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("checkin_checkout_times") val checkinCheckoutTimes: CheckinCheckoutTimes,
    @SerializedName("type") val type: String?,
    @SerializedName("photo") val photo: String?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.OrderHotel {
        // Missing text becomes an empty string, missing scores and coordinates become zero, and a
        // missing type becomes "Hotel".
        return me.dravezo.core.domain.entity.OrderHotel(
            name ?: "",
            reviewScore ?: 0f,
            stars ?: 0f,
            address ?: "",
            city ?: "",
            longitude ?: 0.0,
            latitude ?: 0.0,
            checkinCheckoutTimes.mapToDomain(),
            type ?: "Hotel",
            photo ?: ""
        )
    }
}
