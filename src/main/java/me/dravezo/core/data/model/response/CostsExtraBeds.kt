/*
 * Holds one extra-bed cost entry read from JSON through the Gson field names, and converts it to
 * the domain entity. Every missing value is replaced by a fixed default.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class CostsExtraBeds(
    @SerializedName("rate_type")
    val rateType: String?,
    @SerializedName("to_age")
    val toAge: Int?,
    @SerializedName("from_age")
    val fromAge: Int?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("price_mode")
    val priceMode: String?,
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.CostsExtraBeds {
        // Any rate_type other than the three known strings, null included, maps to ExistingBed, so
        // "sofa" gives the same type as "existing_bed".
        val type = when (rateType) {
            "extra_bed" -> me.dravezo.core.domain.entity.CostsExtraBeds.Type.ExtraBed
            "crib" -> me.dravezo.core.domain.entity.CostsExtraBeds.Type.Crib
            "existing_bed" -> me.dravezo.core.domain.entity.CostsExtraBeds.Type.ExistingBed
            else -> me.dravezo.core.domain.entity.CostsExtraBeds.Type.ExistingBed
        }

        // A missing age becomes -1 and a missing price becomes 0.0.
        return me.dravezo.core.domain.entity.CostsExtraBeds(
            rateType = type,
            toAge = toAge ?: -1,
            fromAge = fromAge ?: -1,
            price = price ?: 0.0,
            priceMode = priceMode ?: ""
        )
    }
}
