/*
 * Wraps a single SavedCart payload with its error code via BaseResponse.
 */
package me.dravezo.core.data.model.response.cart

import me.dravezo.core.data.model.response.BaseResponse

class CheckCartResponse(
    data: SavedCart,
    errorCode: Int
) : BaseResponse<SavedCart>(data, errorCode)
