/*
 * One bed type read from a response, with a mapper to the domain Bed.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.Bed as BedEntity

data class Bed(
    @SerializedName("count") val count: Int,
    @SerializedName("name") val name: String,
    @SerializedName("configuration_id") val configurationId: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("description_imperial") val descriptionImperial: String?
) {
    /**
     * Only count, name and configurationId are copied, and both description fields are dropped
     * from the domain entity.
     */
    fun mapToDomain() = BedEntity(
        count = this.count,
        name = this.name,
        configurationId = this.configurationId
    )
}
