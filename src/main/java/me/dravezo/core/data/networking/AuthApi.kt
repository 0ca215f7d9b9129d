/*
 * Declares the two form-encoded phone sign-in calls. sendCode posts a phone and country code, and
 * authWithPhone posts that phone with a code. When either nullable field is null, Retrofit leaves
 * it out of the form.
 */
package me.dravezo.core.data.networking

import me.dravezo.core.data.model.response.SendCodeResponse
import me.dravezo.core.data.model.response.SignInResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    @FormUrlEncoded
    @POST("auth/code")
    suspend fun sendCode(
        @Field("phone") phone: String,
        @Field("country_code") countryCode: String,
        @Field("inviter_user_id") inviterUserId: Int?
    ): SendCodeResponse

    @FormUrlEncoded
    @POST("auth/phone")
    suspend fun authWithPhone(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("reservation_id") reservationId: Long?
    ): SignInResponse

}
