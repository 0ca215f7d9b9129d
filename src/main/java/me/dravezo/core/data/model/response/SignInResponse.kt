/*
 * Gson model of a sign-in reply holding the access token and user, passed with an error code to
 * BaseResponse.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class SignInResponse(data: Data, errorCode: Int) : BaseResponse<SignInResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("user")
        val user: User
    )
}
