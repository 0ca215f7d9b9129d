/*
 * Wraps a list of SavedCart payloads with its error code via BaseResponse.
 */
package me.dravezo.core.data.model.response.cart

import me.dravezo.core.data.model.response.BaseResponse

class MyCartsResponse(
    data: List<SavedCart>,
    errorCode: Int
) : BaseResponse<List<SavedCart>>(data, errorCode)
