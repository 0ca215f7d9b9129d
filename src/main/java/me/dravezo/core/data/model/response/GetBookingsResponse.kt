/*
 * Wraps a bookings payload in BaseResponse with an error code; the payload carries nullable
 * BookingOrder items and a have_past flag.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class GetBookingsResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<GetBookingsResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("items")
        val items: List<BookingOrder>?,

        @SerializedName("have_past")
        val havePast: Boolean?
    )
}
