/*
 * Holds one search hit as parsed by Gson, with every field nullable, and turns it into a
 * SearchResult with no nulls: missing strings become empty, the hotel count becomes 0 and
 * coordinates become 0.0. The type string is mapped to a SearchType, and only hotels get a
 * DestinationData built from the destination_* fields.
 */
package me.dravezo.search.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.search.domain.entity.SearchResult

data class Result(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("hotels_count") val hotelsCount: Int?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("service_available") val serviceAvailable: Boolean?,
    @SerializedName("destination_id") val destinationId: String?,
    @SerializedName("destination_type") val destinationType: String?,
    @SerializedName("destination_title") val destinationTitle: String?,
    @SerializedName("destination_latitude") val destinationLatitude: Double?,
    @SerializedName("destination_longitude") val destinationLongitude: Double?,
) {
    fun mapToDomain(): SearchResult {

        val searchType = toSearchType()
        // Only hotels carry a destination. For example, type "hotel" with no destination_title and
        // no destination coordinates yields a DestinationData titled "" at 0.0, 0.0.
        val data = if (searchType == SearchType.HOTEL) {
            DestinationData(
                id = destinationId ?: "",
                type = destinationType ?: "",
                title = destinationTitle ?: "",
                latitude = destinationLatitude ?: 0.0,
                longitude = destinationLongitude ?: 0.0
            )
        } else {
            // Every other type, including unknown ones, gets null even when destination fields
            // were sent.
            null
        }
        // Nothing here rejects incomplete data; an id missing from the response simply yields an
        // empty id.
        return SearchResult(
            id = this.id ?: "",
            title = this.title ?: "",
            subtitle = this.subtitle ?: "",
            country = this.country ?: "",
            region = this.region ?: "",
            city = this.city ?: "",
            hotelsCount = this.hotelsCount ?: 0,
            type = this.toSearchType(),
            latitude = this.latitude ?: 0.0,
            longitude = this.longitude ?: 0.0,
            destinationData = data
        )
    }

    private fun toSearchType(): SearchType {
        // Matching is exact and case-sensitive, so null, "Hotel" or any unlisted value becomes
        // UNKNOWN.
        return when (type) {
            "hotel" -> {
                SearchType.HOTEL
            }
            "region" -> {
                SearchType.REGION
            }
            "city" -> {
                SearchType.CITY
            }
            "country" -> {
                SearchType.COUNTRY
            }
            "district" -> {
                SearchType.DISTRICT
            }
            "landmark" -> {
                SearchType.LANDMARK
            }
            "airport" -> {
                SearchType.AIRPORT
            }
            else -> SearchType.UNKNOWN
        }
    }
}
