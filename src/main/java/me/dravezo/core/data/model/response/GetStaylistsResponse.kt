/*
 * Wraps the list of Staylist items in BaseResponse with an error code.
 */
package me.dravezo.core.data.model.response

class GetStaylistsResponse(
    data: List<Staylist>,
    errorCode: Int
) : BaseResponse<List<Staylist>>(data, errorCode)
