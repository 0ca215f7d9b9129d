/*
 * Reads an amenity category, with its amenities, tags and video items, and maps the whole nested
 * structure to domain objects in one call. Nested lists are converted through their own
 * mapToDomain, and this category's id is passed down to each amenity.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class AmenityCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("dark_icon")
    val darkIcon: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("amenities")
    val amenities: List<Amenity>?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("video_blocks")
    val videoBlocks: List<String>?,
    @SerializedName("video_amenities")
    val videoAmenities: List<VideoAmenity>?,
) {

    /**
     * A missing string becomes "" and a missing list becomes an empty list, so a null amenities
     * array gives a category with no amenities.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.AmenityCategory {
        return me.dravezo.core.domain.entity.AmenityCategory(
            id,
            title ?: "",
            icon ?: "",
            darkIcon ?: "",
            code ?: "",
            amenities?.map { it.mapToDomain(id) } ?: emptyList(),
            tags ?: emptyList(),
            videoBlocks ?: emptyList(),
            videoAmenities?.map { it.mapToDomain() } ?: emptyList()
        )
    }
}
