/*
 * A place read by Gson from JSON keys that match the field names. Its type stays a raw string
 * until searchType turns it into a SearchType.
 */
package me.dravezo.core.presentation.global

import com.google.gson.annotations.SerializedName

import me.dravezo.core.domain.entity.SearchType

data class Destination(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName( "latitude")
    val latitude: Double,
    @SerializedName("longitude")
        val longitude: Double,
    @SerializedName("type")
    val type: String
) {

    /**
     * The match is exact and case-sensitive, so "City" or an empty type gives UNKNOWN.
     */
    fun searchType(): SearchType = when (type) {
        "landmark" -> SearchType.LANDMARK
        "region" -> SearchType.REGION
        "district" -> SearchType.DISTRICT
        "country" -> SearchType.COUNTRY
        "hotel" -> SearchType.HOTEL
        "city" -> SearchType.CITY
        "airport" -> SearchType.AIRPORT
        else -> SearchType.UNKNOWN
    }

    companion object {
        /**
         * The getter builds a new Destination on each access. Callers therefore never share an
         * instance, though any two results compare equal as data class values.
         */
        val default: Destination
            get() = Destination(
                id = "20014181",
                title = "Los Angeles",
                latitude = 34.052051,
                longitude = -118.243269,
                type = "city"
            )
    }
}
