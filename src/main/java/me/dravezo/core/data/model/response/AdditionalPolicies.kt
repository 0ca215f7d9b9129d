/*
 * Holds the policy fields read from JSON and turns them into the domain AdditionalPolicies,
 * putting a default in place of any missing value.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class AdditionalPolicies(
    @SerializedName("cots_and_extra_beds")
    val costsAndExtraBeds: List<CostsExtraBeds>?,
    @SerializedName("child_min_age")
    val childMinAge: Int?,
    @SerializedName("children_allowed")
    val childrenAllowed: Boolean?
) {
    /**
     * A missing list becomes an empty list, a missing age becomes 0 and a missing flag becomes
     * false, so the domain object holds no nulls.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.AdditionalPolicies {
        return me.dravezo.core.domain.entity.AdditionalPolicies(
            costsAndExtraBeds?.map { it.mapToDomain() } ?: emptyList(),
            childMinAge ?: 0,
            childrenAllowed ?: false
        )
    }
}
