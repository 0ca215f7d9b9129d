/*
 * Wraps a list of possibly-null strings with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class YoutubeVideosResponse(
    data: List<String?>,
    errorCode: Int
) : BaseResponse<List<String?>>(data, errorCode)
