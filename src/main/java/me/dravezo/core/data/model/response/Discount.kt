/*
 * Gson model of a deal discount in which any field may be absent from the JSON.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("percentage") val percentage: Int?,
    @SerializedName("deal_name") val dealName: String?,
    @SerializedName("old_price") val oldPrice: Double?
) {
    /**
     * Nulls become neutral values: a missing percentage maps to 0, a missing deal name to "", and
     * a missing old price to 0.0.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Discount {
        return me.dravezo.core.domain.entity.Discount(
            percentage = percentage ?: 0,
            dealName = dealName ?: "",
            oldPrice = oldPrice ?: 0.0
        )
    }
}
