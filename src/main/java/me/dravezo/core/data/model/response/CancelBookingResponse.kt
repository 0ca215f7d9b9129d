/*
 * Typed response pairing a BookingOrder payload with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class CancelBookingResponse(data: BookingOrder, errorCode: Int) : BaseResponse<BookingOrder>(data, errorCode)
