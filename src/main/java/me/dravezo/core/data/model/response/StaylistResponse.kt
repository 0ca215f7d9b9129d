/*
 * Pairs a single Staylist payload with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class StaylistResponse(
    data: Staylist,
    errorCode: Int
): BaseResponse<Staylist>(data, errorCode)
