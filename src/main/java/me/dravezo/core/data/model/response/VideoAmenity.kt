/*
 * Holds a Gson-parsed video amenity, and mapToDomain turns it and each nested VideoAmenityBlock
 * into the domain entities of the same names.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class VideoAmenity(
    @SerializedName("title")
    val title: String,

    @SerializedName("duration")
    val duration: String,

    @SerializedName("videos")
    val videos: List<VideoAmenityBlock>,

    @SerializedName("image")
    val image: String
) {
    /**
     * Copies the fields unchanged and maps each block in order, so an empty videos list gives an
     * empty videoList.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.VideoAmenity {
        return me.dravezo.core.domain.entity.VideoAmenity(
            title = title,
            duration = duration,
            videoList = videos.map { it.mapToDomain() },
            image = image
        )
    }
}
