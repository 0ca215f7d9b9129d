/*
 * Gson model for one staylist entry in a search response, plus its nested owner record.
 * mapToDomain folds the counts and owner details into a StaylistData, then wraps that in a
 * SearchResult tagged STAYLIST so it can sit in the same lists as other results.
 */
package me.dravezo.search.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.entity.StaylistData

data class SearchResultStaylist(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("emoji") val emoji: String?,
    @SerializedName("times_saved") val timesSaved: Int?,
    @SerializedName("times_viewed") val timesViewed: Int?,
    @SerializedName("user") val user: User?,
    @SerializedName("creator_user") val creatorUser: Any?,
    @SerializedName("places_count") val placesCount: Int?,
    @SerializedName("type") val type: String?
) {
    data class User(
        @SerializedName("id") val id: Int,
        @SerializedName("username") val username: String,
        @SerializedName("name") val name: String?
    )

    fun mapToDomain(): SearchResult {
        /**
         * Each null field is replaced by a default, 0 for numbers and an empty string for text.
         * For example, an entry without a user gets owner id 0 and an empty username and name.
         */
        val staylistData = StaylistData(
            this.id,
            this.emoji ?: "",
            this.timesSaved ?: 0,
            this.timesViewed ?: 0,
            this.user?.id ?: 0,
            this.user?.username ?: "",
            this.user?.name ?: "",
            this.placesCount ?: 0
        )
        /**
         * The integer id becomes the string id, so 42 becomes "42". Subtitle and the other text
         * slots are empty, coordinates are fixed at 0.0 and the slot before staylistData is null.
         */
        return SearchResult(
            this.id.toString(),
            this.title ?: "",
            "",
            "",
            "",
            "",
            0,
            SearchType.STAYLIST,
            0.0,
            0.0,
            null,
            staylistData
        )
    }
}
