/*
 * Exposes saved-cart operations (listing carts, checking a cart for changes, deleting, reverting
 * and updating one) as suspend functions over SavedCartsRepository, so callers must run them
 * inside a coroutine.
 */
package me.dravezo.profile.domain.interactor

import java.util.Date
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.profile.data.repository.SavedCartsRepository

/**
 * Each call passes straight to the repository, with no checks or defaults here.
 */
class MyCartsInteractor(private val repository: SavedCartsRepository) {
    suspend fun getMyCarts() = repository.getMyCarts()

    suspend fun checkCartChanges(cartKey: String) = repository.checkCartChanges(cartKey)

    suspend fun deleteCart(key: String) = repository.deleteCart(key)

    suspend fun revertCart(key: String) = repository.revertCart(key)

    /**
     * The cart's hotel, its stay dates and its full list of rates are forwarded together with the
     * key in one call.
     */
    suspend fun updateCart(
        hotelId: String,
        hotelTitle: String,
        cartKey: String,
        startDate: Date,
        finishDate: Date,
        items: List<SavedCartRate>
    ) = repository.updateCart(hotelId, hotelTitle, cartKey, startDate, finishDate, items)
}
