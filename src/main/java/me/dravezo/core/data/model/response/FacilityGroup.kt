/*
 * Holds a Gson-parsed group of facilities and maps it, with each nested Facility, into the domain
 * FacilityGroup, replacing absent strings with empty ones.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class FacilityGroup(

    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("dark_icon")
    val darkIcon: String?,

    @SerializedName("facilities")
    val facilities: List<Facility>?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.FacilityGroup {
        // Each item goes through Facility.mapToDomain, and a null facilities list yields an empty
        // list rather than null.
        val facilitiesDomain = facilities?.map { it.mapToDomain() }.orEmpty()

        return me.dravezo.core.domain.entity.FacilityGroup(
            id = id,
            title = title.orEmpty(),
            icon = icon.orEmpty(),
            darkIcon = darkIcon.orEmpty(),
            facilities = facilitiesDomain
        )
    }
}
