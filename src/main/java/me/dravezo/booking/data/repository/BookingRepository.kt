/*
 * Wraps the checkout, user and cart network calls used by booking, building request payloads from
 * domain data and mapping responses back to domain entities. makeBook flattens CheckoutData and
 * card tokens into one string map, adding optional card, address and reward fields only when they
 * hold a value. makeBook, saveCart and updateCart all read the stay dates from preferencesManager,
 * so those dates must be set first. The cart methods return the key from the response body.
 */
package me.dravezo.booking.data.repository

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import me.dravezo.booking.data.networking.CheckoutApi
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.domain.entity.ReservationData
import me.dravezo.core.data.mapper.CartRoomMapper
import me.dravezo.core.data.model.request.CartKeyRequest
import me.dravezo.core.data.model.request.CartUpdateRequest
import me.dravezo.core.data.networking.CartApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.formatForApiRequests

class BookingRepository(
    private val api: CheckoutApi,
    private val userApi: UserApi,
    private val cartApi: CartApi,
    private val cartRoomMapper: CartRoomMapper,
    private val preferencesManager: SSPreferencesManager,
) {

    suspend fun makeBook(
        data: CheckoutData, cardToken: String,
        cardMasked: String, cardProvider: String, cvcToken: String
    ): ReservationData {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // coroutines; dates are sent as year-month-day with zero padding.
        val dateConverter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val params = HashMap<String, String>()
        params["date_start"] = dateConverter.format(preferencesManager.startDate)
        params["date_end"] = dateConverter.format(preferencesManager.finishDate)

        params["cart_key"] = data.savedCartKey
        params["firstname"] = data.guestInfo.firstName
        params["lastname"] = data.guestInfo.secondName
        params["country"] = data.guestInfo.countryCode
        params["phone"] = data.guestInfo.phoneNumber
        params["email"] = data.guestInfo.email
        params["pay_now"] = if (data.payNow) "1" else "0"

        if (cardToken.isNotEmpty()) {
            params["cc_number"] = cardToken
        }

        // cc_provider is only sent together with cc_masked, and it is sent even when cardProvider
        // is empty.
        if (cardMasked.isNotEmpty()) {
            params["cc_masked"] = cardMasked
            params["cc_provider"] = cardProvider
        }

        // The value must contain a slash. For example, "08 / 27" becomes "08/27", splits into
        // ["08", "27"] and is sent as "27-08". Without a slash the split yields one item, and
        // index 1 throws.
        if (data.paymentData.cardExpire.isNotEmpty()) {
            // "MM / YY" is sent as "YY-MM"
            val expirationDataItems = data.paymentData.cardExpire.replace(" ", "").split("/")
            params["cc_expiration_date"] = "${expirationDataItems[1]}-${expirationDataItems[0]}"
        }

        if (cvcToken.isNotEmpty()) {
            params["cc_cvc"] = cvcToken
        }

        if (data.paymentData.cardholderName.isNotEmpty()) {
            params["cc_cardholder"] = data.paymentData.cardholderName
        }

        if (data.paymentData.address.isNotEmpty()) {
            params["address"] = data.paymentData.address
        }

        if (data.paymentData.city.isNotEmpty()) {
            params["city"] = data.paymentData.city
        }

        // saveCard is tri-state: null leaves save_card out of the request, while true or false
        // send "1" or "0".
        if (data.saveCard != null) {
            params["save_card"] = if (data.saveCard!!) "1" else "0"
        }

        // A total reward below 1, such as 0, is left out, so no reward_amount key is sent.
        if (data.totalReward >= 1)
            params["reward_amount"] = data.totalReward.toString()
        // staylist_id is sent only when a rule exists and its reward is available. Otherwise, a
        // rule's source id is never sent.
        if (data.rule != null)
            if (data.rule!!.rewardAvailable)
                params["staylist_id"] = data.rule!!.rewardSourceId.toString()

        val result = api.makeBooking(data.hotelId, params)
        // Missing response fields fall back to 0, an empty pincode and false, while a missing sms
        // stays null.
        return ReservationData(
            result.data.reservationId ?: 0L,
            result.data.pincode ?: "",
            result.data.sms?.mapToDomain(),
            result.data.firstBooking ?: false,
        )
    }

    suspend fun getUserCards(): List<UserCard> {
        return userApi.getUserCards().data.map { it.mapToDomain() }
    }

    suspend fun removeCard(cardId: Int): Boolean {
        // A null status in the response counts as failure.
        return userApi.removeCard(cardId).data.status ?: false
    }

    suspend fun getExtraRewards(staylistId: Int, hotelId: String): ExtraRewardRule =
        api.getExtraRewards(staylistId, hotelId).data.mapToDomain()


    /**
     * cartKey is null here, unlike in updateCart. hotelId must be numeric, or toInt throws
     * NumberFormatException before any request is made.
     */
    suspend fun saveCart(hotelId: String, hotelTitle: String, items: List<LocalCartItem>): String {
        return cartApi.saveCart(
            CartUpdateRequest(
                hotelId.toInt(),
                hotelTitle,
                cartKey = null,
                dateStart = preferencesManager.startDate.formatForApiRequests(),
                dateEnd = preferencesManager.finishDate.formatForApiRequests(),
                rooms = items.map { room -> cartRoomMapper.mapToCartRoom(room) })
        ).data.key
    }

    suspend fun updateCart(
        hotelId: String,
        hotelTitle: String,
        cartKey: String?,
        items: List<LocalCartItem>
    ): String {
        // Unlike saveCart, this passes the existing cartKey, and it may return a different key.
        return cartApi.syncCart(
            CartUpdateRequest(
                hotelId.toInt(),
                hotelTitle,
                cartKey = cartKey,
                dateStart = preferencesManager.startDate.formatForApiRequests(),
                dateEnd = preferencesManager.finishDate.formatForApiRequests(),
                rooms = items.map { room -> cartRoomMapper.mapToCartRoom(room) })
        ).data.key
    }

    /**
     * The response is ignored, so a failure shows up only if deleteCart throws.
     */
    suspend fun deleteCart(cartKey: String) {
        cartApi.deleteCart(CartKeyRequest(cartKey))
    }
}
