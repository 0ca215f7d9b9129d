/*
 * Gson model of a country that pairs its name with its dial code and code.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class CountryInfo(
    @SerializedName("name") val name: String,
    @SerializedName("dial_code") val dialCode: String,
    @SerializedName("code") val code: String
)
