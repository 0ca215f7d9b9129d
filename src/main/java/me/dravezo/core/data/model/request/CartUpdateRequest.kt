/*
 * Gson body that updates a cart with one hotel, a date range and a list of CartRoom entries.
 */
package me.dravezo.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Only hotelId and rooms are non-null; the dates are plain Strings.
 */
data class CartUpdateRequest(
    @SerializedName("hotel_id")
    val hotelId: Int,
    @SerializedName("hotel_title")
    val hotelTitle: String?,
    @SerializedName("cart_key")
    val cartKey: String?,
    @SerializedName("date_start")
    val dateStart: String?,
    @SerializedName("date_end")
    val dateEnd: String?,
    @SerializedName("rooms")
    val rooms: List<CartRoom>
)
