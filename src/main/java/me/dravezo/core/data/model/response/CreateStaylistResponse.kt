/*
 * Response whose BaseResponse payload is a Staylist, together with an error code.
 */
package me.dravezo.core.data.model.response

class CreateStaylistResponse(
    data: Staylist,
    errorCode: Int
) : BaseResponse<Staylist>(data, errorCode)
