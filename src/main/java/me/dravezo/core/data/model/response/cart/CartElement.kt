/*
 * Holds one cart entry as Gson reads it from a JSON response, with each property bound to its
 * snake_case key through @SerializedName. The class has no methods of its own, so callers read its
 * values directly, and data class equality compares every property.
 */
package me.dravezo.core.data.model.response.cart

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without running its constructor, since no property has a default. A key
 * missing from the JSON therefore leaves an Int at 0 and a String or rateData at null, despite the
 * non-null type. Properties typed Any? take whatever Gson's untyped mapping gives: a string, a
 * Double for any number, a Boolean, a map, a list or null, so callers must check the type at
 * runtime. Renaming a Kotlin property is harmless, but changing a SerializedName key breaks the
 * mapping.
 */
data class CartElement(
    @SerializedName("cart_id")
    val cartId: Int,
    @SerializedName("hotel_id")
    val hotelId: Any?,
    @SerializedName("room_id")
    val roomId: Int,
    @SerializedName("block_id")
    val blockId: String,
    @SerializedName("rate_title")
    val rateTitle: String,
    @SerializedName("rate_occupancy")
    val rateOccupancy: Int,
    @SerializedName("rate_max_adults")
    val rateMaxAdults: Int,
    @SerializedName("rate_max_children_free")
    val rateMaxChildrenFree: Int,
    @SerializedName("rate_max_children_free_age")
    val rateMaxChildrenFreeAge: Int,
    @SerializedName("rate_breakfast")
    val rateBreakfast: Int,
    @SerializedName("rate_lunch")
    val rateLunch: Int,
    @SerializedName("rate_dinner")
    val rateDinner: Int,
    @SerializedName("rate_half_board")
    val rateHalfBoard: Int,
    @SerializedName("rate_full_board")
    val rateFullBoard: Int,
    @SerializedName("rate_all_inclusive")
    val rateAllInclusive: Int,
    @SerializedName("rate_refundable")
    val rateRefundable: Int,
    @SerializedName("rate_refundable_until")
    val rateRefundableUntil: Any?,
    @SerializedName("rate_price")
    val ratePrice: Int,
    @SerializedName("rate_price_night")
    val ratePriceNight: Int,
    @SerializedName("rate_tax")
    val rateTax: Int,
    @SerializedName("rate_currency")
    val rateCurrency: Any?,
    @SerializedName("guest_adults")
    val guestAdults: Int,
    @SerializedName("guest_childs")
    val guestChilds: Any?,
    @SerializedName("guest_bed_preferences")
    val guestBedPreferences: Int,
    @SerializedName("guest_bedtype_preferences")
    val guestBedtypePreferences: Int,
    @SerializedName("guest_smoking_preferences")
    val guestSmokingPreferences: Int,
    @SerializedName("guest_addons")
    val guestAddons: Any?,
    @SerializedName("rate_data")
    val rateData: RateData,
    @SerializedName("created_at")
    val createdAt: String
)
