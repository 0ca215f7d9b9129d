/*
 * Reads an airport record from JSON, where every field except id may be absent, and converts it
 * into the domain Airport.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Airport(
    @SerializedName("id")
    val id: Int,
    @SerializedName("google_place_id")
    val googlePlaceId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("google_place_title")
    val googlePlaceTitle: String?,
    @SerializedName("google_place_address")
    val googlePlaceAddress: String?
) {
    /**
     * A null string becomes "" and a null coordinate becomes 0.0, so a record with no latitude or
     * longitude maps to the point 0.0, 0.0 and is not rejected.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Airport {
        return me.dravezo.core.domain.entity.Airport(
            id,
            googlePlaceId ?: "",
            title ?: "",
            code ?: "",
            countryCode ?: "",
            latitude ?: 0.0,
            longitude ?: 0.0,
            googlePlaceTitle ?: "",
            googlePlaceAddress ?: ""
        )
    }
}
