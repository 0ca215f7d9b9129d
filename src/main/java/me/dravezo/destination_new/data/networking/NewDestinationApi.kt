/*
 * Retrofit interface for the destination endpoints: filter categories, hotel lists by named place
 * or by coordinates, hotel details and hotel prices. The suspending methods return the typed
 * response wrappers directly. The hotel-list and map requests share one form-encoded POST path and
 * differ only in the fields they send.
 */
package me.dravezo.destination_new.data.networking

import me.dravezo.core.data.model.response.HotelDetailsResponse
import me.dravezo.core.data.model.response.HotelPriceResponse
import me.dravezo.destination_new.data.model.response.DestinationFiltersResponse
import me.dravezo.destination_new.data.model.response.DestinationHotelsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewDestinationApi {
    @GET("bcom/destination/filters")
    suspend fun getDestinationFilters(
        @Query("language") language: String
    ): DestinationFiltersResponse

    /**
     * Retrofit leaves out any field whose value is null, so only the place identifiers that are
     * set reach the server.
     */
    @FormUrlEncoded
    @POST("bcom/destination")
    suspend fun getDestinationHotels(
        @Field("city") city: String?,
        @Field("first_hotel_id") firstHotelId: String?,
        @Field("region") region: String?,
        @Field("district") district: String?,
        @Field("airport") airport: String?,
        @Field("country") country: String?,
        @Field("landmark") landmark: String?,
        @Field("order") order: String?,
        @Field("order_dir") orderDirection: String,
        @Field("offset") offset: Int,
        @Field("filters[stars][]") stars: List<String>? = null,
        @Field("filters[property_type][]") propertyTypes: List<String>? = null,
        @Field("filters[hotel_facility_id][]") hotelFacilityIds: List<String>? = null,
        @Field("filters[room_facility_id][]") roomFacilityIds: List<String>? = null,
        @Field("limit") limit: Int = 100,
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("adults") adults: Int,
        @Field("language") language: String,
        @Field("currency") currency: String
    ): DestinationHotelsResponse

    /**
     * Posts to the same path as getDestinationHotels, but selects hotels by latitude, longitude
     * and radius instead of named places, and sends no ordering or offset.
     */
    @FormUrlEncoded
    @POST("bcom/destination")
    suspend fun getDestinationMapPlaces(
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
        @Field("radius") radius: Float,
        @Field("filters[stars][]") stars: List<String>? = null,
        @Field("filters[property_type][]") propertyTypes: List<String>? = null,
        @Field("filters[hotel_facility_id][]") hotelFacilityIds: List<String>? = null,
        @Field("filters[room_facility_id][]") roomFacilityIds: List<String>? = null,
        @Field("limit") limit: Int = 100,
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("adults") adults: Int,
        @Field("language") language: String,
        @Field("currency") currency: String
    ): DestinationHotelsResponse

    /**
     * Each id in hotelIds is sent as a repeated hotel_ids[] field. A null list sends only the
     * language.
     */
    @FormUrlEncoded
    @POST("bcom/destination/hotels")
    suspend fun getHotelDetails(
        @Field("language") language: String,
        @Field("hotel_ids[]") hotelIds: List<String>? = null
    ): HotelDetailsResponse

    /**
     * As in getHotelDetails, the ids go as repeated hotel_ids[] fields. This request also sends
     * the stay dates, adults, rooms and country_code.
     */
    @FormUrlEncoded
    @POST("bcom/destination/prices")
    suspend fun getHotelPrices(
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("adults") adults: Int,
        @Field("rooms") rooms: Int,
        @Field("language") language: String,
        @Field("currency") currency: String,
        @Field("country_code") countryCode: String,
        @Field("hotel_ids[]") hotelIds: List<String>? = null,
    ): HotelPriceResponse
}
