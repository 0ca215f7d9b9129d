/*
 * Wraps a list of per-hotel price entries with an error code in BaseResponse; each entry maps to a
 * domain HotelPrice.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.HotelRatesSummary

class HotelPriceResponse(data: List<Data>, errorCode: Int) : BaseResponse<List<HotelPriceResponse.Data>>(data, errorCode) {
    data class Data(
        @SerializedName("hotel_id")
        val hotelId: Int,
        @SerializedName("price")
        val price: Double?,
        @SerializedName("price_night")
        val priceNight: Double?,
        @SerializedName("tax")
        val tax: Double?,
        @SerializedName("rates_summary")
        val ratesSummary: RatesSummary?,
    ) {
        /**
         * The Int hotelId becomes a String in the domain. A missing rates summary becomes one with
         * every flag false and an empty list.
         */
        fun mapToDomain() = HotelPrice(
            hotelId = hotelId.toString(),
            price = price ?: 0.0,
            priceNight = priceNight ?: 0.0,
            tax = tax ?: 0.0,
            ratesSummary = ratesSummary?.mapToDomain() ?: HotelRatesSummary(
                false, false, false, false, false, false, false, listOf(), false, false
            )
        )
    }
}
