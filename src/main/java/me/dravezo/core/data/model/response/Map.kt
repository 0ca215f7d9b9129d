/*
 * Gson-parsed map payload that converts into the domain Map, replacing each missing field with a
 * default.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Map(
    @SerializedName("center") val center: String?,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("dark_image") val darkImage: String?
) {
    /**
     * A null center becomes the coordinate string "0.00,0.00".
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.Map(
        center ?: "0.00,0.00",
        imageUrl ?: "",
        darkImage ?: ""
    )
}
