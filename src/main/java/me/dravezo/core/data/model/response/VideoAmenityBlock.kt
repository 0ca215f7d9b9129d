/*
 * Holds one Gson-parsed video block whose fields may be null, and maps it to the domain block with
 * defaults for missing values.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class VideoAmenityBlock(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("mp4")
    val mp4: String?,

    @SerializedName("hls")
    val hls: String?,

    @SerializedName("thumbs")
    val thumbs: String?,

    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("username")
    val username: String,

    @SerializedName("duration")
    val duration: Int?,
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.VideoAmenityBlock {
        // A null id or duration becomes 0 and null strings become empty; a duration of 90 becomes
        // durationMs 90000L, and converting to Long before multiplying keeps large values from
        // overflowing Int.
        return me.dravezo.core.domain.entity.VideoAmenityBlock(
            id = id ?: 0,
            mp4 = mp4.orEmpty(),
            hls = hls.orEmpty(),
            thumbs = thumbs.orEmpty(),
            userId = userId,
            username = username,
            // seconds to milliseconds
            durationMs = duration?.toLong()?.times(1000) ?: 0L
        )
    }
}
