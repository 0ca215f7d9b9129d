/*
 * Describes one room in a cart as Gson maps it to and from JSON, with each SerializedName
 * annotation setting the snake_case field name. It reuses the Currency type from the response
 * models, so a room's currency has the same shape as in server responses.
 */
package me.dravezo.core.data.model.request

import com.google.gson.annotations.SerializedName

import me.dravezo.core.data.model.response.Currency

/**
 * Only refundableUntil and childs are nullable. The meal and board flags are separate Booleans, so
 * nothing here stops several from being true at once. childs is a raw String and bedPreference a
 * raw Int, and no format or meaning is given for either. Prices and tax are Doubles with no
 * rounding.
 */
data class CartRoom(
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
    val refundableUntil: String?,
    @SerializedName("currency")
    val currency: Currency,
    @SerializedName("cc_required")
    val ccRequired: Boolean,
    @SerializedName("price")
    val price: Double,
    @SerializedName("price_night")
    val priceNight: Double,
    @SerializedName("tax")
    val tax: Double,
    @SerializedName("adults")
    val adults: Int,
    @SerializedName("childs")
    val childs: String?,
    @SerializedName("bed_preference")
    val bedPreference:Int
)
