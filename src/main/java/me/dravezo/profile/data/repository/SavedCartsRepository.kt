/*
 * Wraps the cart API calls for saved carts. Each method builds a request from a key or from cart
 * details, then passes the response data through SavedCartResponseMapper. The cart list goes
 * through the list mapper, which marks every cart Pending. checkCartChanges and revertCart map one
 * cart as ready, so their results carry destination and price-change data. The class keeps no
 * state beyond its three constructor collaborators.
 */
package me.dravezo.profile.data.repository

import java.util.Date

import me.dravezo.core.data.mapper.CartRoomMapper
import me.dravezo.core.data.model.request.CartKeyRequest
import me.dravezo.core.data.model.request.CartUpdateRequest
import me.dravezo.core.data.model.request.CheckCartRequest
import me.dravezo.core.data.networking.CartApi
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.extensions.formatForApiRequests
import me.dravezo.profile.data.util.SavedCartResponseMapper

class SavedCartsRepository(
    private val api: CartApi,
    private val cartRoomMapper: CartRoomMapper,
    private val mapper: SavedCartResponseMapper
) {

    suspend fun getMyCarts(): List<SavedCartItem> {
        return api.getMyCarts().run { mapper.mapToDomain(data) }
    }

    suspend fun checkCartChanges(cartKey: String): SavedCartItem {
        return api.checkCartChanges(CheckCartRequest(cartKey))
            .run { mapper.mapToDomain(data, true) }
    }

    suspend fun deleteCart(key: String): Boolean {
        // A null status in the response counts as failure, so callers get false and never null.
        return api.deleteCart(CartKeyRequest(key)).data.status ?: false
    }

    suspend fun revertCart(key: String): SavedCartItem {
        // Only the first cart in the returned list is mapped; first() throws
        // NoSuchElementException if the list is empty.
        return api.revertCart(CartKeyRequest(key)).data.first().run { mapper.mapToDomain(this, true) }
    }

    suspend fun updateCart(
        hotelId: String,
        hotelTitle: String,
        cartKey: String,
        startDate: Date,
        finishDate: Date,
        items: List<SavedCartRate>
    ): String {
        // The returned string is the cart key from the sync response, which callers can use in
        // later key-based calls.
        return api.syncCart(
            CartUpdateRequest(
                hotelId = hotelId.toInt(),
                hotelTitle = hotelTitle,
                cartKey = cartKey,
                dateStart = startDate.formatForApiRequests(),
                dateEnd = finishDate.formatForApiRequests(),
                rooms = items.map { cartRoomMapper.mapToCartRoom(it) }
            )
        ).data.key
    }
}
