/*
 * Reads one amenity from JSON and maps it to the domain Amenity.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Amenity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("checked")
    val checked: Boolean
) {

    /**
     * categoryId is not part of the JSON; AmenityCategory.mapToDomain passes in its own id here.
     */
    fun mapToDomain(categoryId: Int): me.dravezo.core.domain.entity.Amenity {
        return me.dravezo.core.domain.entity.Amenity(
            id,
            categoryId,
            title,
            checked
        )
    }

}
