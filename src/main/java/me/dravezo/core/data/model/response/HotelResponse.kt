/*
 * Wraps a single Hotel payload and an error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class HotelResponse(data: Hotel, errorCode: Int) : BaseResponse<Hotel>(data, errorCode)
