/*
 * Wraps a list of Lang entries and its error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class LangsResponse(
    data: List<Lang>,
    errorCode: Int
) : BaseResponse<List<Lang>>(data, errorCode)
