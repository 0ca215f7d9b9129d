/*
 * Gson model of an emoji that may list alternative emojis of the same type, nested to any depth.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Emoji(
    @SerializedName("name") val name: String,
    @SerializedName("char") val char: String,
    @SerializedName("alt") val alt: List<Emoji>?
) {
    /**
     * Alternatives are mapped recursively, and a null alt list stays null instead of becoming
     * empty.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Emoji {
        return me.dravezo.core.domain.entity.Emoji(
            name = name,
            char = char,
            alt = alt?.map { it.mapToDomain() }
        )
    }
}
