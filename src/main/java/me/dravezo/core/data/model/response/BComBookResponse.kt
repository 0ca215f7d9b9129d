/*
 * Holds a booking result with the reservation id, pincode, an Sms object and a first-booking flag,
 * all nullable, plus an error code.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class BComBookResponse(
    data: Data,
    errorCode: Int
): BaseResponse<BComBookResponse.Data>(
    data,
    errorCode
) {
    data class Data(
        @SerializedName("reservation_id") val reservationId: Long?,
        @SerializedName("pincode") val pincode: String?,
        @SerializedName("sms") val sms: Sms?,
        @SerializedName("first_booking") val firstBooking: Boolean?
    )
}
