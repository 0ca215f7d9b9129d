/*
 * Typed response pairing a list of strings with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class CancellationReasonsResponse(data: List<String>, errorCode: Int) : BaseResponse<List<String>>(data, errorCode)
