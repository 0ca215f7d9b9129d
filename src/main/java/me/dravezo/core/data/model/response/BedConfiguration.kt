/*
 * Turns a Gson-parsed bed list into a domain configuration, mapping each bed in order.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.BedConfiguration as DomainBedConfiguration

data class BedConfiguration(
    @SerializedName("bed_types") val bedTypes: List<Bed>,
) {
    /**
     * Takes configurationId from the first bed only, so an empty list gives 0.
     */
    fun mapToDomain() = DomainBedConfiguration(
        configurationId = bedTypes.firstOrNull()?.configurationId ?: 0,
        bedTypes = bedTypes.map { it.mapToDomain() },
    )
}
