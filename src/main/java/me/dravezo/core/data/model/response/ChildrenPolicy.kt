/*
 * Holds nullable child age and count limits from JSON and maps them to the domain ChildrenPolicy.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class ChildrenPolicy(
    @SerializedName("max_age")
    val maxAge: Int?,
    @SerializedName("max_allowed")
    val maxAllowed: Int?,
    @SerializedName("min_age")
    val minAge: Int?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.ChildrenPolicy {
        // A missing value becomes 0, which cannot be told apart from an explicit 0.
        return me.dravezo.core.domain.entity.ChildrenPolicy(
            maxAge ?: 0,
            maxAllowed ?: 0,
            minAge ?: 0
        )
    }
}
