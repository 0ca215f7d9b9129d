/*
 * Room occupancy limits read by Gson with every field nullable; mapToDomain turns them into the
 * domain OccupancyInfo, with missing counts set to 0 and a missing crib and extra-bed flag set to
 * false.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class OccupancyInfo(
    @SerializedName("max_adults") val maxAdults: Int?,
    @SerializedName("max_children") val maxChildren: Int?,
    @SerializedName("max_cribs") val maxCribs: Int?,
    @SerializedName("max_occupancy") val maxOccupancy: Int?,
    @SerializedName("allow_cribs_and_extra_beds") val allowCribsAndExtraBeds: Boolean?,
    @SerializedName("max_extra_beds") val maxExtraBeds: Int?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.OccupancyInfo {
        // Total capacity falls back to the adult limit and then to 1, so a missing max_occupancy
        // with max_adults 3 gives 3, and if both are missing it gives 1, not 0.
        val final_max = maxOccupancy ?: maxAdults ?: 1
        return me.dravezo.core.domain.entity.OccupancyInfo(
            maxAdults ?: 0,
            maxChildren ?: 0,
            maxCribs ?: 0,
            final_max,
            allowCribsAndExtraBeds ?: false,
            maxExtraBeds ?: 0
        )
    }
}
