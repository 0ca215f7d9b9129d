/*
 * Wraps a list of Hotel items in BaseResponse with an error code.
 */
package me.dravezo.core.data.model.response

class HotelDetailsResponse(
    data: List<Hotel>,
    errorCode: Int,
) : BaseResponse<List<Hotel>>(data, errorCode)
