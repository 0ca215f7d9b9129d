/*
 * Declares the account-level calls: profile reads and updates, app languages and currencies,
 * staylist hotel paging, bookings, rewards, payment cards, phone change, device registration and
 * notifications. Each method is a suspend Retrofit call built only from its annotations, so the
 * calls share no state. Three methods post to the same me path, each sending just its own fields,
 * and updateProfile skips any null multipart part. Every call except getEphemeralKey throws
 * HttpException on a non-2xx status.
 */
package me.dravezo.core.data.networking

import com.google.gson.JsonObject
import me.dravezo.core.data.model.response.AddCardResponse
import me.dravezo.core.data.model.response.AppCurrenciesResponse
import me.dravezo.core.data.model.response.AppLangsResponse
import me.dravezo.core.data.model.response.AppStartResponse
import me.dravezo.core.data.model.response.CancellationReasonsResponse
import me.dravezo.core.data.model.response.GetBookingsResponse
import me.dravezo.core.data.model.response.GetReservationResponse
import me.dravezo.core.data.model.response.GetStaysResponse
import me.dravezo.core.data.model.response.LangsResponse
import me.dravezo.core.data.model.response.NotificationsResponse
import me.dravezo.core.data.model.response.RequestPayoutResponse
import me.dravezo.core.data.model.response.RewardHistoryResponse
import me.dravezo.core.data.model.response.SendCodeResponse
import me.dravezo.core.data.model.response.StatusResponse
import me.dravezo.core.data.model.response.StaylistHotelsResponse
import me.dravezo.core.data.model.response.UserCardsResponse
import me.dravezo.core.data.model.response.UserResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface UserApi {

    @GET("me")
    suspend fun getMyUser(): UserResponse

    /**
     * getMyUser takes no id, while getUser puts the id into the user/{id} path; both return
     * UserResponse.
     */
    @GET("user/{id}")
    suspend fun getUser(@Path("id") id: Int): UserResponse

    @GET("app_langs")
    suspend fun getAppLangs(): AppLangsResponse

    @GET("app_currencies")
    suspend fun getAppCurrencies(): AppCurrenciesResponse

    /**
     * limit defaults to 100 and is posted with offset, and every other field is required.
     */
    @FormUrlEncoded
    @POST("staylist/{id}")
    suspend fun getStaylistHotels(
        @Path("id") id: Int,
        @Field("offset") offset: Int,
        @Field("limit") limit: Int = 100,
        @Field("date_start") dateStart: String,
        @Field("date_end") dateEnd: String,
        @Field("adults") adults: Int,
        @Field("language") language: String,
        @Field("currency") currency: String,
    ): StaylistHotelsResponse

    /**
     * Returns the same response type as getStaylistHotels but sends only the path id, with no
     * body.
     */
    @POST("staylist/{id}/info")
    suspend fun getStaylistInfo(@Path("id") id: Int): StaylistHotelsResponse

    @GET("me/bookings/past")
    suspend fun getBookingsPast(): GetBookingsResponse

    @GET("me/bookings")
    suspend fun getBookings(): GetBookingsResponse

    @GET("lists/cancellation_reasons")
    suspend fun getCancellationReasons(): CancellationReasonsResponse

    @GET("me/reservation/{reservationId}")
    suspend fun getReservation(@Path("reservationId") reservationId: String?): GetReservationResponse

    @GET("me/cashback")
    suspend fun getRewardHistory(): RewardHistoryResponse

    @GET("me/request_payout")
    suspend fun requestPayout(): RequestPayoutResponse

    @GET("me/payment_methods")
    suspend fun getUserCards(): UserCardsResponse

    /**
     * Both the full cc_number and the cc_masked form are posted, and every field is a required
     * string.
     */
    @FormUrlEncoded
    @POST("me/add_payment_method")
    suspend fun addPaymentMethod(
        @Field("cc_number") ccNumber: String,
        @Field("cc_masked") ccMasked: String,
        @Field("cc_expiration_date") ccExpDate: String,
        @Field("cc_cardholder") ccCardholder: String,
        @Field("cc_provider") ccProvider: String,
        @Field("city") city: String,
        @Field("address") address: String
    ): AddCardResponse

    @FormUrlEncoded
    @POST("me/remove_payment_method")
    suspend fun removeCard(@Field("card_id") cardId: Int): StatusResponse

    /**
     * Unlike the other calls, this returns Response, so an error status does not throw. Callers
     * must check isSuccessful and read the JsonObject body themselves.
     */
    @GET("payments/get-customer-key")
    suspend fun getEphemeralKey(): Response<JsonObject>

    /**
     * Posts to me like updateUserCountry and updateProfile. A null lang omits the only field,
     * which leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("me")
    suspend fun updateUserLanguage(
        @Field("lang") lang: String?
    ): UserResponse

    @FormUrlEncoded
    @POST("me")
    suspend fun updateUserCountry(
        @Field("country_code") country: String?
    ): UserResponse

    /**
     * Returns SendCodeResponse, the same type AuthApi.sendCode returns, while confirmNewPhone
     * posts only a code with no phone.
     */
    @FormUrlEncoded
    @POST("me/update_phone")
    suspend fun updatePhone(
        @Field("phone") phone: String,
        @Field("country_code") countryCode: String
    ): SendCodeResponse

    @FormUrlEncoded
    @POST("me/confirm_new_phone")
    suspend fun confirmNewPhone(
        @Field("code") code: String
    ): UserResponse

    @GET("app_start")
    suspend fun getAppStart(): AppStartResponse

    @GET("lists/langs")
    suspend fun getLangs(): LangsResponse

    // Upload Video

    @GET("me/uploaded_videos")
    suspend fun getStays(): GetStaysResponse

    // Profile Update
    @Multipart
    @POST("me")
    suspend fun updateProfile(
        @Part avatar: MultipartBody.Part?,
        @Part("username") username: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("lang") locale: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("address") address: RequestBody?
    ): UserResponse

    // Notifications

    @FormUrlEncoded
    @POST("me/device")
    suspend fun updateDeviceInfo(
        @Field("device_id") deviceId: String,
        @Field("push_token") pushToken: String,
        @Field("os") os: String
    ): UserResponse

    /**
     * A parameterless GET. Like the other me paths, it carries no user id, unlike getUser, which
     * puts one in the path.
     */
    @GET("me/notifications")
    suspend fun getNotifications(): NotificationsResponse
}
