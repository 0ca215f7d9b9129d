/*
 * Converts a Gson-parsed bedroom into its domain form, mapping each bed configuration in order.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.Bedroom as DomainBedroom

data class Bedroom(
    @SerializedName("bed_configurations") val bedConfigurations: List<BedConfiguration>,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
) {
    /**
     * A null name or description becomes an empty string, so the domain bedroom holds no null
     * text.
     */
    fun mapToDomain() = DomainBedroom(
        bedConfigurations = bedConfigurations.map { it.mapToDomain() },
        name = name.orEmpty(),
        description = description.orEmpty(),
    )
}
