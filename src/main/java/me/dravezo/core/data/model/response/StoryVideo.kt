/*
 * Turns a story video record read by Gson into the domain StoryVideo through mapToDomain. Each
 * missing string field becomes an empty string and a missing duration becomes zero. The id and
 * userId values are copied unchanged.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class StoryVideo(
    @SerializedName("id") val id: Int,
    @SerializedName("mp4") val mp4: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("hls") val hls: String?,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("username") val username: String?,
    @SerializedName("thumbs") val thumbs: String?,
    @SerializedName("duration") val duration: Int?
) {
    fun mapToDomain() = me.dravezo.core.domain.entity.StoryVideo(
        id = id,
        mp4 = mp4 ?: "",
        image = image ?: "",
        hls = hls ?: "",
        userId = userId,
        username = username ?: "",
        thumbs = thumbs ?: "",
        duration = duration ?: 0
    )
}
