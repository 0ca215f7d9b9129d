/*
 * Holds one facility as parsed by Gson from the JSON keys, and converts it to the domain Facility
 * type.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Facility(

    @SerializedName("id")
    val id: Int,

    @SerializedName("facility_type_id")
    val facilityTypeId: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("available")
    val available: Boolean?
) {
    /**
     * A missing title or icon becomes an empty string, a missing type id becomes 0, and missing
     * availability counts as available (true).
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Facility {
        return me.dravezo.core.domain.entity.Facility(
            id = id,
            title = title.orEmpty(),
            icon = icon.orEmpty(),
            facilityTypeId = facilityTypeId ?: 0,
            available = available ?: true
        )
    }
}
