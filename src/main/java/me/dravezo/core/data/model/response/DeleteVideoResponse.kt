/*
 * Response to a video deletion. Unlike the staylist version, its status is a non-null Boolean.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class DeleteVideoResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<DeleteVideoResponse.Data>(data, errorCode) {

    class Data(
        @SerializedName("status")
        val status: Boolean
    )
}
