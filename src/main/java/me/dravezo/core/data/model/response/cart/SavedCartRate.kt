/*
 * Holds one saved cart rate as parsed from a JSON response, with each property bound to its JSON
 * key by Gson's SerializedName so that Kotlin names can differ from the wire names. The class has
 * no logic; it only carries the values Gson fills in for other code to read.
 */
package me.dravezo.core.data.model.response.cart

import com.google.gson.annotations.SerializedName
import me.dravezo.core.data.model.response.Currency

/**
 * Every property is nullable, so a key that is missing or null in the JSON becomes null instead of
 * failing the parse, and callers must handle null for each field. Being a data class, equality,
 * hashCode and copy cover all twenty-five properties.
 */
data class SavedCartRate(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("adults")
    val adults: Int?,
    @SerializedName("all_inclusive")
    val allInclusive: Boolean?,
    @SerializedName("bed_preference")
    val bedPreference: Int?,
    @SerializedName("booking_key")
    val bookingKey: String?,
    @SerializedName("breakfast")
    val breakfast: Boolean?,
    @SerializedName("cc_required")
    val ccRequired: Boolean?,
    @SerializedName("childs")
    val childs: String?,
    @SerializedName("currency")
    val currency: Currency?,
    @SerializedName("dinner")
    val dinner: Boolean?,
    @SerializedName("full_board")
    val fullBoard: Boolean?,
    @SerializedName("half_board")
    val halfBoard: Boolean?,
    @SerializedName("lunch")
    val lunch: Boolean?,
    @SerializedName("max_adults")
    val maxAdults: Int?,
    @SerializedName("max_children_free")
    val maxChildrenFree: Int?,
    @SerializedName("max_children_free_age")
    val maxChildrenFreeAge: Int?,
    @SerializedName("occupancy")
    val occupancy: Int?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("price_night")
    val priceNight: Double?,
    @SerializedName("refundable")
    val refundable: Boolean?,
    @SerializedName("refundable_until")
    val refundableUntil: String?,
    @SerializedName("room_square_meters")
    val roomSquareMeters: Double?,
    @SerializedName("tax")
    val tax: Double?,
    @SerializedName("sold_out")
    val soldOut: Boolean?
)
