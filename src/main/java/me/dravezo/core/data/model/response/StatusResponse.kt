/*
 * Gson model for a reply whose data holds only a nullable status flag.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class StatusResponse(data: Data, errorCode: Int) : BaseResponse<StatusResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("status")
        val status: Boolean?,
    )
}
