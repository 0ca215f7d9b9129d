/*
 * Models a cart update reply: BaseResponse receives the nested Data payload with the error code,
 * and Gson maps Data from JSON by its SerializedName keys.
 */
package me.dravezo.core.data.model.response.cart

import com.google.gson.annotations.SerializedName

import me.dravezo.core.data.model.response.BaseResponse

class CartUpdateResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<CartUpdateResponse.Data>(data, errorCode) {
    /**
     * Only key and items are non-null types; the other fields are nullable, so callers must check
     * them before use.
     */
    data class Data(
        @SerializedName("key")
        val key: String,
        @SerializedName("reservation_id")
        val reservationId: String?,
        @SerializedName("hotel_id")
        val hotelId: Int?,
        @SerializedName("date_start")
        val dateStart: String?,
        @SerializedName("date_end")
        val dateEnd: String?,
        @SerializedName("nights")
        val nights: Int?,
        @SerializedName("status")
        val status: Int?,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("booked_at")
        val bookedAt: String?,
        @SerializedName("items")
        val items: List<CartElement>
    )
}
