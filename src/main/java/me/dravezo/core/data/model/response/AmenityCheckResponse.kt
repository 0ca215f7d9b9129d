/*
 * Carries one checked flag, held in the nested Data type, inside BaseResponse.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class AmenityCheckResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<AmenityCheckResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("checked")
        val checked: Boolean
    )
}
