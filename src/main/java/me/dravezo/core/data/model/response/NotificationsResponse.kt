/*
 * Response wrapper whose payload groups notifications into today, yesterday and earlier lists.
 * Each list is nullable and is left null when absent from the JSON.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class NotificationsResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<NotificationsResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("today") val today: List<Notification>?,
        @SerializedName("yesterday") val yesterday: List<Notification>?,
        @SerializedName("earlier") val earlier: List<Notification>?
    )
}
