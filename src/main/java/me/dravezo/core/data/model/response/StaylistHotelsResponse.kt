/*
 * Wraps one Staylist payload and an error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class StaylistHotelsResponse(
        data: Staylist,
        errorCode: Int
): BaseResponse<Staylist>(data, errorCode)
