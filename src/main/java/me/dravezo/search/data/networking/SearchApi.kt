/*
 * Defines a Retrofit GET call that sends the search text as the query parameter.
 */
package me.dravezo.search.data.networking

import me.dravezo.search.data.model.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("bcom/search-new")
    suspend fun search(@Query("query") query: String): SearchResponse
}
