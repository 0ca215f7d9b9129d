/*
 * Payout response that passes a Data payload and an error code to BaseResponse.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class RequestPayoutResponse(
	data: Data,
	errorCode: Int
): BaseResponse<RequestPayoutResponse.Data>(data, errorCode) {
	/**
	 * The link may be absent, while status is read as a plain Boolean.
	 */
	data class Data(@SerializedName("status") val status: Boolean, @SerializedName("link") val link: String?)
}
