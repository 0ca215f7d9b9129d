/*
 * Gson model of a destination with its text, logo and image, and counts of properties and stories.
 * It converts one-to-one into the domain Destination.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Destination(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("location")
    val location: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("properties_count")
    val propertiesCount: Int,
    @SerializedName("stories_count")
    val storiesCount: Int,
) {
    /**
     * Each field passes through unchanged. Description is the only nullable field, and it stays
     * null instead of getting a default.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Destination {
        return me.dravezo.core.domain.entity.Destination(
            id = id,
            title = title,
            description = description,
            location = location,
            logo = logo,
            image = image,
            propertiesCount = propertiesCount,
            storiesCount = storiesCount
        )
    }
}
