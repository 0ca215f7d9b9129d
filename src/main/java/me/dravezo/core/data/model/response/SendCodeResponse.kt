/*
 * Gson model for the reply to a code send request: whether the code was sent, a timeout value, and
 * optional new-user and invite-acceptance flags, wrapped with an error code.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class SendCodeResponse(
    data: Data,
    errorCode: Int
) : BaseResponse<SendCodeResponse.Data>(data, errorCode) {
    data class Data(
        @SerializedName("sent")
        val sent: Boolean,
        @SerializedName("timeout")
        val timeoutInSeconds: Int,
        @SerializedName("new_user")
        val newUser: Boolean?,
        @SerializedName("can_accept_invite")
        val canAcceptInvite: Boolean?
    )
}
