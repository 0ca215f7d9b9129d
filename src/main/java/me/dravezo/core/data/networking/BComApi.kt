/*
 * Declares the Retrofit calls under the bcom/ paths for hotel maps, route estimates, rates, media,
 * place search and booking cancellation. Each suspend method builds one HTTP request from its
 * annotations and throws HttpException on a non-2xx status. The methods share no state and can be
 * called in any order. GET calls send their values as query parameters, and the form-encoded POSTs
 * send fields in the body.
 */
package me.dravezo.core.data.networking

import me.dravezo.core.data.model.response.CancelBookingResponse
import me.dravezo.core.data.model.response.GetRouteResponse
import me.dravezo.core.data.model.response.HotelRatesSummaryResponse
import me.dravezo.core.data.model.response.HotelWithRatesResponse
import me.dravezo.core.data.model.response.SearchGooglePlacesResponse
import me.dravezo.core.data.model.response.StaticMapResponse
import me.dravezo.core.data.model.response.StatusResponse
import me.dravezo.core.data.model.response.YoutubeVideosResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BComApi {

    /**
     * hotelId is URL-encoded into the path, and a null origin drops the from query parameter
     * entirely.
     */
    @GET("bcom/hotel/{hotelId}/mini_map")
    suspend fun getStaticMap(
        @Path("hotelId") hotelId: String,
        @Query("from") origin: String?
    ): StaticMapResponse

    @GET("bcom/estimates")
    suspend fun getMapRoute(
        @Query("mode") mode: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String
    ): GetRouteResponse

    /**
     * A null countryCode omits the country_code field, while the date strings are posted exactly
     * as the caller formatted them.
     */
    @FormUrlEncoded
    @POST("bcom/hotel/{hotelId}/rates_summary")
    suspend fun getHotelRatesSummary(
        @Path("hotelId") hotelId: String,
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("adults") adults: Int,
        @Field("rooms") rooms: Int,
        @Field("country_code") countryCode: String?,
    ): HotelRatesSummaryResponse

    @GET("bcom/hotel/{hotelId}/youtube")
    suspend fun getYoutubeVideos(
        @Path("hotelId") hotelId: String
    ): YoutubeVideosResponse

    /**
     * Each element of tags becomes its own tag[] field, so listOf(a, b) sends tag[]=a&tag[]=b. A
     * null or empty list sends no tag field, and a null account drops profile.
     */
    @FormUrlEncoded
    @POST("bcom/hotel/{id}/instagram")
    suspend fun addInstagramPhotos(
        @Path("id") id: String,
        @Field("profile") account: String?,
        @Field("tag[]") tags: List<String>?
    ): StatusResponse

    @GET("bcom/search_places")
    suspend fun searchPlaces(
        @Query("query") query: String
    ): SearchGooglePlacesResponse

    /**
     * staylistId is posted under the show_staylist_notes field name and is left out when null, as
     * is countryCode.
     */
    @FormUrlEncoded
    @POST("bcom/hotel/{hotelId}/hotel_with_rates")
    suspend fun getHotelWithRates(
        @Path("hotelId") hotelId: String,
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("currency") currency: String,
        @Field("language") language: String,
        @Field("adults") adults: Int,
        @Field("rooms") rooms: Int,
        @Field("country_code") countryCode: String?,
        @Field("show_staylist_notes") staylistId: Int?
    ): HotelWithRatesResponse

    @FormUrlEncoded
    @POST("bcom/reservation/{reservationId}/cancel")
    suspend fun cancelBooking(
        @Path("reservationId") reservationId: String?,
        @Field("reason") reason: String?
    ): CancelBookingResponse

}
