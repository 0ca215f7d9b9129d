/*
 * Carries a cancellation fee window from JSON, with every field nullable, and maps it to the
 * domain CancellationInfo by putting defaults in place of missing values.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import me.dravezo.core.extensions.dtoToDate

data class CancellationInfo(
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("until")
    val until: String?,
    @SerializedName("from")
    val from: String?,
    @SerializedName("fee")
    val fee: Double?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.CancellationInfo {
        // Missing strings become empty and a missing fee becomes 0.0. A null until or from, or a
        // null result from dtoToDate, becomes the current time.
        return me.dravezo.core.domain.entity.CancellationInfo(
            timezone.orEmpty(),
            currency.orEmpty(),
            until?.dtoToDate() ?: Date(),
            from?.dtoToDate() ?: Date(),
            fee ?: 0.0
        )
    }
}
