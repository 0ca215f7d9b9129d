/*
 * Response to a staylist deletion. Its payload holds only a nullable status flag.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class DeleteStaylistResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<DeleteStaylistResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("status")
        val status: Boolean?
    )
}
