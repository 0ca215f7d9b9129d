/*
 * Holds one room rate as parsed by Gson, with each property bound to the JSON key in its
 * SerializedName annotation. It carries capacity limits, meal-plan and refund flags, currency,
 * discount and several price figures for a booking.
 */
package me.dravezo.core.data.model.response.cart

import com.google.gson.annotations.SerializedName

import me.dravezo.core.data.model.response.Currency
import me.dravezo.core.data.model.response.Discount

/**
 * As a data class it gets value-based equals, hashCode, copy and componentN over all these
 * properties. refundableUntil and childs are typed Any?, so Gson fills them with whatever JSON
 * shape arrives (a string, a number as Double, a map, a list or null), and callers must check the
 * type before use.
 */
data class RateData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("room_square_meters")
    val roomSquareMeters: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("booking_key")
    val bookingKey: String,
    @SerializedName("occupancy")
    val occupancy: Int,
    @SerializedName("max_adults")
    val maxAdults: Int,
    @SerializedName("max_children_free")
    val maxChildrenFree: Int,
    @SerializedName("max_children_free_age")
    val maxChildrenFreeAge: Int,
    @SerializedName("breakfast")
    val breakfast: Boolean,
    @SerializedName("lunch")
    val lunch: Boolean,
    @SerializedName("dinner")
    val dinner: Boolean,
    @SerializedName("half_board")
    val halfBoard: Boolean,
    @SerializedName("full_board")
    val fullBoard: Boolean,
    @SerializedName("all_inclusive")
    val allInclusive: Boolean,
    @SerializedName("refundable")
    val refundable: Boolean,
    @SerializedName("refundable_until")
    val refundableUntil: Any?,
    @SerializedName("currency")
    val currency: Currency,
    @SerializedName("cc_required")
    val ccRequired: Boolean,
    @SerializedName("discount")
    val discount: Discount,
    @SerializedName("price")
    val price: Double,
    @SerializedName("booking_price")
    val bookingPrice: Double,
    @SerializedName("price_night")
    val priceNight: Double,
    @SerializedName("tax")
    val tax: Double,
    @SerializedName("adults")
    val adults: Int,
    @SerializedName("childs")
    val childs: Any?,
    @SerializedName("bed_preference")
    val bedPreference: Int
)
