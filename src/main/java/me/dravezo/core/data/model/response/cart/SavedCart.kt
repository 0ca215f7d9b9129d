/*
 * Gson response model for a saved cart, holding its hotel, stay dates, totals, rate items,
 * destination and repriced values. Each property maps to a snake_case JSON key through
 * @SerializedName, and every property is nullable, so a key that is missing or null becomes null.
 */
package me.dravezo.core.data.model.response.cart

import com.google.gson.annotations.SerializedName

/**
 * totalPrice and totalTax sit beside the new_* price and tax fields and the whole-number
 * priceChangePercent. The class only carries these values and computes no difference between them,
 * so callers must handle null in each field.
 */
data class SavedCart(
    @SerializedName("key")
    val key: String?,
    @SerializedName("reservation_id")
    val reservationId: String?,
    @SerializedName("hotel_id")
    val hotelId: Int?,
    @SerializedName("hotel_title")
    val hotelTitle: String?,

    @SerializedName("date_start")
    val dateStart: String?,
    @SerializedName("date_end")
    val dateEnd: String?,
    @SerializedName("nights")
    val nights: Int?,

    @SerializedName("total_price")
    val totalPrice: Double?,
    @SerializedName("total_tax")
    val totalTax: Double?,

    @SerializedName("items")
    val items: List<SavedCartRate>?,

    @SerializedName("destination_id")
    val destinationId: String?,
    @SerializedName("destination_title")
    val destinationTitle: String?,
    @SerializedName("destination_type")
    val destinationType: String?,
    @SerializedName("destination_latitude")
    val destinationLatitude: Double?,
    @SerializedName("destination_longitude")
    val destinationLongitude: Double?,

    @SerializedName("new_booking_price")
    val newBookingPrice: Double?,
    @SerializedName("new_price")
    val newPrice: Double?,
    @SerializedName("new_price_night")
    val newPriceNight: Double?,
    @SerializedName("new_tax")
    val newTax: Double?,

    @SerializedName("price_changed_percent")
    val priceChangePercent: Int?,
)
