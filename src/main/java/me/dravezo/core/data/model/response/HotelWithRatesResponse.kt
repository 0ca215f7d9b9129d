/*
 * Wraps one Hotel and its error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class HotelWithRatesResponse(
    data: Hotel,
    errorCode: Int
) : BaseResponse<Hotel>(data, errorCode)
