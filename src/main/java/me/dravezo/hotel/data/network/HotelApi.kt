/*
 * Retrofit declaration of the call that loads one hotel with its rates. It is a form-encoded POST:
 * the hotel id fills the URL path, and the stay dates, currency, language, guests, rooms and
 * country code go as form fields.
 */
package me.dravezo.hotel.data.network

import me.dravezo.core.data.model.response.HotelWithRatesResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface HotelApi {

  @POST("bcom/hotel/{hotelId}/hotel_with_rates")
  @FormUrlEncoded
  suspend fun getHotelWithRates(
    @Path("hotelId") hotelId: String,
    @Field("date_start") dateStart: String,
    @Field("date_end") dateEnd: String,
    @Field("currency") currency: String,
    @Field("language") language: String,
    @Field("adults") adults: Int,
    @Field("rooms") rooms: Int,
    @Field("country_code") countryCode: String?
  ): HotelWithRatesResponse

}
