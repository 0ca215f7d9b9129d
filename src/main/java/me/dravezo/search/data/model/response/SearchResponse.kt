/*
 * Holds the search endpoint's JSON payload, as Gson reads it through the @SerializedName keys, and
 * turns it into a SearchData domain object. BaseResponse wraps a Data value together with an error
 * code. Data.mapToDomain maps each nullable list element by element through that element's own
 * mapToDomain. A PopularDestination becomes a city-typed SearchResult.
 */
package me.dravezo.search.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.data.model.response.BaseResponse
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.search.domain.entity.SearchData
import me.dravezo.search.domain.entity.SearchResult

class SearchResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<SearchResponse.Data>(data, errorCode) {
    data class Data(
        @SerializedName("items") val items: List<Result>?,
        @SerializedName("destinations") val destinations: List<Result>?,
        @SerializedName("stays") val stays: List<Result>?,
        @SerializedName("staylists") val staylists: List<SearchResultStaylist>?,
        @SerializedName("popular") val popular: List<PopularDestination>?
    ) {

        /**
         * A missing list becomes an empty one, so SearchData always gets four non-null lists. The
         * arguments go in the order destinations, stays, staylists, popular, and a reordering
         * would put results in the wrong category.
         */
        fun mapToDomain(): SearchData {
            val domainDestinations = destinations?.map { it.mapToDomain() } ?: listOf()
            val domainStays = stays?.map { it.mapToDomain() } ?: listOf()
            val domainStaylists = staylists?.map { it.mapToDomain() } ?: listOf()
            val domainPopularDestinations = popular?.map { it.mapToDomain() } ?: listOf()
            return SearchData(
                domainDestinations,
                domainStays,
                domainStaylists,
                domainPopularDestinations
            )
        }
    }

    data class PopularDestination(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?
    ) {
        /**
         * Only id, title and subtitle carry data. The three string slots get empty strings, the
         * integer slot gets 0, the type is fixed to CITY and the last slot is null. A missing
         * latitude or longitude becomes 0.0, so a destination sent without coordinates maps to
         * (0.0, 0.0).
         */
        fun mapToDomain(): SearchResult {
            return SearchResult(
                id,
                title,
                subtitle,
                "",
                "",
                "",
                0,
                SearchType.CITY,
                latitude ?: 0.0,
                longitude ?: 0.0,
                null
            )
        }
    }
}
