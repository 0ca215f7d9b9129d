/*
 * Holds the key and image lists as Gson reads them and maps them to the domain Instagram. Either
 * list, when missing, becomes an empty list.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Instagram(
    @SerializedName("keys")
    val keys: List<String>?,
    @SerializedName("images")
    val images: List<String>?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.Instagram {
        return me.dravezo.core.domain.entity.Instagram(keys ?: listOf(), images ?: listOf())
    }
}
