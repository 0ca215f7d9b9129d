/*
 * Declares the Retrofit checkout calls. Both post form-encoded bodies and are suspend functions,
 * so they must be called from a coroutine.
 */
package me.dravezo.booking.data.networking

import java.util.HashMap
import me.dravezo.booking.data.model.ExtraRewardsResponse
import me.dravezo.core.data.model.response.BComBookResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutApi {
    @FormUrlEncoded
    @POST("bcom/extra_rewards")
    suspend fun getExtraRewards(
        @Field("staylist_id") staylistId: Int,
        @Field("hotel_id") hotelId: String
    ): ExtraRewardsResponse

    /**
     * The hotel id fills the {id} path segment, and each map entry is sent as its own form field.
     */
    @FormUrlEncoded
    @POST("bcom/hotel/{id}/book_new")
    suspend fun makeBooking(
        @Path("id") hotelId: String,
        @FieldMap requestData: HashMap<String, String>
    ): BComBookResponse
}
