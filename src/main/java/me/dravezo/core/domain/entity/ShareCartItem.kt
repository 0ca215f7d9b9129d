/*
 * Describes one booked room offer, with guests, meal flags, refund terms, nights and prices,
 * mapped by Gson from snake_case JSON keys through SerializedName.
 */
package me.dravezo.core.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * Only refundableUntil and bedId are declared nullable, so only those two keys may be absent or
 * null in the JSON. Gson fills data classes without calling the Kotlin constructor, so a missing
 * key leaves the JVM default: 0 for Int and Double, false for Boolean, and null even in the String
 * and List properties typed non-null.
 */
data class ShareCartItem(
    @SerializedName("room_id")
    val roomId: Int,
    @SerializedName("room_title")
    val roomTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("booking_key")
    val bookingKey: String,
    @SerializedName("max_bookable_rooms")
    val maxBookableRooms: Int,
    @SerializedName("max_adults")
    val maxAdults: Int,
    @SerializedName("max_children_free")
    val maxChildrenFree: Int,
    @SerializedName("max_children_free_age")
    val maxChildrenFreeAge: Int,
    @SerializedName("guests")
    val guests: Int,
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
    @SerializedName("prepayment_needed")
    val prepaymentNeeded: Boolean,
    @SerializedName("nights")
    val nights: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("price_night")
    val priceNight: Double,
    @SerializedName("tax")
    val tax: Double,
    @SerializedName("adults_count")
    val adultsCount: Int,
    @SerializedName("children_count")
    val childrenCount: Int,
    @SerializedName("children_ages")
    val childrenAges: List<Int>,
    @SerializedName("bed_id")
    val bedId: Int?
)
