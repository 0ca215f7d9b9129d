/*
 * Gson models for place search results, wrapped with an error code by BaseResponse; each item maps
 * to the domain GooglePlaceSearchItem of the same name.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class SearchGooglePlacesResponse(
    data: List<GooglePlaceSearchItem>,
    errorCode: Int
) : BaseResponse<List<SearchGooglePlacesResponse.GooglePlaceSearchItem>>(data, errorCode) {

    data class GooglePlaceSearchItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?
    ) {
        /**
         * A null title or subtitle becomes an empty string, while id passes through unchanged.
         */
        fun mapToDomain() = me.dravezo.core.domain.entity.GooglePlaceSearchItem(
            id = id,
            title = title ?: "",
            subtitle = subtitle ?: ""
        )
    }

}
