/*
 * Decodes a story category and maps it to the domain StoryCategory, converting each StoryVideo
 * through its own mapToDomain.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class StoryCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("dark_icon")
    val darkIcon: String?,
    @SerializedName("videos")
    val videos: List<StoryVideo>?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.StoryCategory {
        // The arguments are positional: title and icon fall back to empty strings, a null videos
        // list becomes an empty list, and the last argument is always null.
        return me.dravezo.core.domain.entity.StoryCategory(
            id,
            title ?: "",
            icon ?: "",
            videos?.map { it.mapToDomain() } ?: emptyList(),
            null
        )
    }
}
