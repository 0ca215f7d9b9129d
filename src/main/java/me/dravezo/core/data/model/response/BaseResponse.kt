/*
 * Shared base that pairs a typed "data" payload with the integer "error" field.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

abstract class BaseResponse<T>(
    @SerializedName("data") val data: T,
    @SerializedName("error") val errorCode: Int
)
