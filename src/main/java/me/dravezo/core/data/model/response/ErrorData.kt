/*
 * Gson model of an error body, holding a message that defaults to empty and optional lists of
 * messages for each of the username, phone, password and email fields.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class ErrorData(
    @SerializedName("message") val message: String = "",
    @SerializedName("arguments") val arguments: Arguments?
) {
    data class Arguments(
        @SerializedName("username") val username: List<String>?,
        @SerializedName("phone") val phone: List<String>?,
        @SerializedName("password") val password: List<String>?,
        @SerializedName("email") val email: List<String>?
    )
}
