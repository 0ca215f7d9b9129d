/*
 * Holds one Instagram post as Gson reads it, with the key, image and location name all nullable.
 * It maps the post to the domain InstagramPost, and an empty string replaces any missing field.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class InstagramPost(
    @SerializedName("key")
    val key: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("instagram_location_name")
    val instagramLocationName: String?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.InstagramPost {
        return me.dravezo.core.domain.entity.InstagramPost(
            key ?: "",
            image ?: "",
            instagramLocationName ?: ""
        )
    }
}
