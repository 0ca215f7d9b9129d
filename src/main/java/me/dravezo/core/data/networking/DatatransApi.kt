/*
 * Sends a caller-built raw body to one gateway path and returns the unparsed ResponseBody.
 */
package me.dravezo.core.data.networking

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DatatransApi {

    @POST("upp/jsp/XML_AliasGateway.jsp")
    suspend fun tokenizeCard(
        @Body body: RequestBody
    ): ResponseBody

}
