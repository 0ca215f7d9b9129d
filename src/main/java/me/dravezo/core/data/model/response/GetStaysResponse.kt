/*
 * Wraps a list of Stay items in BaseResponse alongside the error code.
 */
package me.dravezo.core.data.model.response

class GetStaysResponse(
    data: List<Stay>,
    errorCode: Int,
) : BaseResponse<List<Stay>>(data, errorCode)
