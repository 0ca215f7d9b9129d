/*
 * Wraps one BookingOrder in BaseResponse together with an error code.
 */
package me.dravezo.core.data.model.response

class GetReservationResponse(
    data: BookingOrder,
    errorCode: Int
) : BaseResponse<BookingOrder>(data, errorCode)
