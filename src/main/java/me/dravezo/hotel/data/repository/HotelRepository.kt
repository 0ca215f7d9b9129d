/*
 * Builds hotel and cart requests from the stay search stored in SSPreferencesManager and sends
 * them through HotelApi and CartApi. getHotelWithRates maps the response to a domain Hotel using
 * the number of nights. The cart methods send the chosen rooms mapped by CartRoomMapper and return
 * the server's cart key. saveCart sends no key, updateCart sends the existing one, and deleteCart
 * removes a cart by key.
 */
package me.dravezo.hotel.data.repository

import java.text.SimpleDateFormat
import java.util.Locale

import me.dravezo.core.data.mapper.CartRoomMapper
import me.dravezo.core.data.model.request.CartKeyRequest
import me.dravezo.core.data.model.request.CartUpdateRequest
import me.dravezo.core.data.networking.CartApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.formatForApiRequests
import me.dravezo.core.extensions.getMidnight
import me.dravezo.hotel.data.network.HotelApi
import me.dravezo.core.extensions.getAsDays

class HotelRepository(
  private val api: HotelApi,
  private val cartApi: CartApi,
  private val cartRoomMapper: CartRoomMapper,
  private val preferencesManager: SSPreferencesManager
) {

  suspend fun getHotelWithRates(hotelId: String): Hotel {
    // A new formatter is created per call, so no SimpleDateFormat instance is shared between
    // coroutines. English locale keeps the digits in ASCII.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val adults = preferencesManager.adults
    val rooms = preferencesManager.rooms
    // This is null when no user is stored, and the request then omits the country.
    val countryCode = preferencesManager.user?.countryCode
    val checkin = preferencesManager.startDate.getMidnight()
    val checkout = preferencesManager.finishDate.getMidnight()
    // Both dates are at midnight, so the difference divided by 86,400,000 ms and rounded gives
    // nights even when a day has 23 or 25 hours, e.g. 172,800,000 ms -> 2.
    val daysBetween = (checkout.time - checkin.time).getAsDays()
    val response = api.getHotelWithRates(
      hotelId,
      sdf.format(checkin),
      sdf.format(checkout),
      preferencesManager.currencyCode,
      preferencesManager.languageCode,
      adults,
      rooms,
      countryCode
    ).data.mapToDomain(daysBetween)

    return response
  }

  /**
   * Unlike getHotelWithRates, the dates here go through formatForApiRequests without being moved
   * to midnight.
   */
  suspend fun saveCart(hotelId: String, hotelTitle: String?, items: List<LocalCartItem>): String {
    return cartApi.saveCart(
      CartUpdateRequest(
        hotelId = hotelId.toInt(),
        hotelTitle = hotelTitle,
        cartKey = null,
        dateStart = preferencesManager.startDate.formatForApiRequests(),
        dateEnd = preferencesManager.finishDate.formatForApiRequests(),
        rooms = items.map { cartRoomMapper.mapToCartRoom(it) }
      )
    ).data.key
  }

  /**
   * This is the same request as saveCart but carries the given cartKey and calls syncCart. It
   * returns the key from the response, which callers should keep for later calls.
   */
  suspend fun updateCart(hotelId: String, hotelTitle: String?, cartKey: String?, items: List<LocalCartItem>): String {
    return cartApi.syncCart(
      CartUpdateRequest(
        hotelId = hotelId.toInt(),
        hotelTitle = hotelTitle,
        cartKey = cartKey,
        dateStart = preferencesManager.startDate.formatForApiRequests(),
        dateEnd = preferencesManager.finishDate.formatForApiRequests(),
        rooms = items.map { cartRoomMapper.mapToCartRoom(it) }
      )
    ).data.key
  }

  /**
   * The response is discarded, so this method can only report failure through an exception from
   * cartApi.
   */
  suspend fun deleteCart(cartKey: String) {
    cartApi.deleteCart(CartKeyRequest(cartKey))
  }

}
