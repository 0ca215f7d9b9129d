/*
 * Declares the staylist, hotel-note, stay-checklist and file-download calls. Several form-encoded
 * POSTs take a path id plus a dummy id field defaulting to 0, because Retrofit rejects a
 * form-encoded method with no @Field. syncStaylists and addPlaceToLatestStaylist share one path
 * with different field sets. Null fields and null lists are left out of requests.
 */
package me.dravezo.core.data.networking

import me.dravezo.core.data.model.response.AmenityCategoriesResponse
import me.dravezo.core.data.model.response.AmenityCheckResponse
import me.dravezo.core.data.model.response.CreateStaylistResponse
import me.dravezo.core.data.model.response.DeleteStaylistResponse
import me.dravezo.core.data.model.response.GetStaylistsResponse
import me.dravezo.core.data.model.response.HotelDetailsResponse
import me.dravezo.core.data.model.response.HotelPriceResponse
import me.dravezo.core.data.model.response.NoteResponse
import me.dravezo.core.data.model.response.StatusResponse
import me.dravezo.core.data.model.response.StaylistResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface StaylistApi {

    /**
     * public is sent as the string true or false, and a null title or emoji is omitted.
     */
    @FormUrlEncoded
    @POST("staylist")
    suspend fun createStaylist(
        @Field("title") title: String?,
        @Field("emoji") emoji: String?,
        @Field("public") public: Boolean,
    ): CreateStaylistResponse


    @FormUrlEncoded
    @POST("staylist/{id}/update")
    suspend fun updateStaylist(
        @Path("id") id: Int,
        @Field("title") title: String?,
        @Field("emoji") emoji: String?,
        @Field("public") public: Boolean
    ): StaylistResponse

    @POST("staylist/{id}/delete")
    suspend fun deleteStaylist(
        @Path("id") id: Int
    ): DeleteStaylistResponse

    /**
     * Each map entry becomes a field named by its key with the value true or false, so mapOf(k to
     * true) sends k=true. A null hotelId drops hotel_id.
     */
    @FormUrlEncoded
    @POST("bcom/add_hotel_to_staylist")
    suspend fun syncStaylists(
        @Field("hotel_id") hotelId: String?,
        @FieldMap staylists: Map<String, Boolean>
    ): StaylistResponse


    /**
     * A null hotelId sends the request with no query parameter.
     */
    @GET("me/staylists")
    suspend fun getMyStaylists(
        @Query("hotel_id") hotelId: String?
    ): GetStaylistsResponse

    /**
     * hotelIds defaults to null, which omits hotel_ids[]; otherwise each id is sent as its own
     * hotel_ids[] field. staylistId is non-null, so it is always sent.
     */
    @FormUrlEncoded
    @POST("bcom/destination/hotels")
    suspend fun getHotelDetails(
        @Field("language") language: String,
        @Field("hotel_ids[]") hotelIds: List<String>? = null,
        @Field("show_staylist_notes") staylistId: Int
    ): HotelDetailsResponse

    /**
     * Takes the same hotel_ids[] list as getHotelDetails, but adds dates, occupancy, currency and
     * a required countryCode.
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
        @Field("hotel_ids[]") hotelIds: List<String>? = null
    ): HotelPriceResponse


    @GET("user/{id}/staylists")
    suspend fun getUserStaylists(
        @Path("id") userId: Int
    ): GetStaylistsResponse

    /**
     * id2 exists only to give the form a field. A caller that relies on the default posts id=0
     * next to the real id in the path.
     */
    @FormUrlEncoded
    @POST("staylist/{id}/copy")
    suspend fun copyStaylist(
        @Path("id") id: Int,
        @Field("id") id2: Int = 0
    ): StaylistResponse

    @FormUrlEncoded
    @POST("staylist/{id}/join")
    suspend fun joinStaylist(
        @Path("id") id: Int,
        @Field("id") id2: Int = 0
    ): StaylistResponse

    @FormUrlEncoded
    @POST("staylist/{id}/leave")
    suspend fun leaveStaylist(
        @Path("id") id: Int,
        @Field("id") id2: Int = 0
    ): StaylistResponse

    @FormUrlEncoded
    @POST("staylist/{id}/stop_collab")
    suspend fun stopCollaboration(
        @Path("id") id: Int,
        @Field("id") id2: Int = 0
    ): StaylistResponse

    /**
     * Both ids go into the path, and the id field defaults to 0 for the same form-encoding reason
     * as copyStaylist.
     */
    @FormUrlEncoded
    @POST("staylist/{staylistId}/kick/{userId}")
    suspend fun removeFriendFromStaylist(
        @Path("staylistId") staylistId: Int,
        @Path("userId") userId: Int,
        @Field("id") id: Int = 0
    ): StaylistResponse

    /**
     * Shares its path with syncStaylists. Each data entry becomes a field named by its key, and a
     * null note drops the note field.
     */
    @FormUrlEncoded
    @POST("bcom/add_hotel_to_staylist")
    suspend fun addPlaceToLatestStaylist(
        @FieldMap data: Map<String, String?>,
        @Field("note") note: String?
    ): StaylistResponse

    /**
     * text has a default so the form always carries a field; only the path id selects the note.
     */
    @FormUrlEncoded
    @POST("note/{id}/delete")
    suspend fun deleteNote(
        @Path("id") id: Int,
        @Field("text") text: String = ""
    ): StatusResponse

    @FormUrlEncoded
    @POST("note/{id}")
    suspend fun updateNote(
        @Path("id") id: Int,
        @Field("text") text: String
    ): NoteResponse

    @FormUrlEncoded
    @POST("staylist/{id}/add_note")
    suspend fun addNewNote(
        @Path("id") id: Int,
        @Field("hotel_id") hotelId: String,
        @Field("text") text: String
    ): NoteResponse


    @GET("stay/{stayId}/checklist")
    suspend fun getStayAmenities(
        @Path("stayId") stayId: Int
    ): AmenityCategoriesResponse

    @FormUrlEncoded
    @POST("stay/checklist")
    suspend fun checkAmenity(
        @Field("stay_id") stayId: Int,
        @Field("amenity_group_id") groupId: Int,
        @Field("amenity_id") amenityId: Int,
        @Field("checked") checked: Int
    ): AmenityCheckResponse


    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody



    /**
     * A POST with no body or fields: only the path id is sent, and a status result comes back.
     */
    @POST("staylist/{id}/share")
    suspend fun trackShareStaylist(@Path("id") staylistId: Int): StatusResponse


}
