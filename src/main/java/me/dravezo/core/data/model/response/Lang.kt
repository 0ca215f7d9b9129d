/*
 * Holds one language entry read by Gson and copies its id, both titles and its code unchanged into
 * the domain Lang. No field gets a default.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Lang(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("title_native")
    val titleNative: String,
    @SerializedName("code")
    val code: String
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.Lang {
        return me.dravezo.core.domain.entity.Lang(id, title, titleNative, code)
    }
}
