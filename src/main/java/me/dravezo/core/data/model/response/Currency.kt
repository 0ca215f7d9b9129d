/*
 * Gson model of a currency. mapToDomain copies its symbol, name and code unchanged into the domain
 * Currency.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("symbol") val symbol: String,
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
) {
    /**
     * No defaults are needed because all three fields have non-null types.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Currency {
        return me.dravezo.core.domain.entity.Currency(
            symbol = symbol,
            name = name,
            code = code
        )
    }
}
