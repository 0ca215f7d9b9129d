/*
 * Maps a subtitle read by Gson to the domain Subtitle, converting its Lang through
 * Lang.mapToDomain and copying file unchanged.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Subtitle(
    @SerializedName("lang") val language: Lang,
    @SerializedName("file") val file: String,
) {
    fun mapToDomain() = me.dravezo.core.domain.entity.Subtitle(
        language = language.mapToDomain(),
        file = file
    )
}
