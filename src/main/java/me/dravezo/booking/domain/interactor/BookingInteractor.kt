/*
 * Passes booking operations straight through to two repositories without changing arguments or
 * results. Cart saving, updating and deletion, booking, saved-card listing and removal, and
 * extra-reward lookup go to BookingRepository, while building a shareable cart link goes to
 * ShareRepository. The suspend methods hand the repository's result back as is, so anything the
 * repository throws reaches the caller unchanged.
 */
package me.dravezo.booking.domain.interactor

import me.dravezo.booking.data.repository.BookingRepository
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.domain.entity.ReservationData
import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.domain.entity.UserCard

class BookingInteractor(
    private val repository: BookingRepository,
    private val shareRepository: ShareRepository
) {

    suspend fun saveCart(hotelId: String, hotelTitle: String, items: List<LocalCartItem>): String {
        return repository.saveCart(hotelId, hotelTitle, items)
    }

    suspend fun updateCart(
        hotelId: String,
        hotelTitle: String,
        cartKey: String,
        items: List<LocalCartItem>
    ): String {
        return repository.updateCart(hotelId, hotelTitle, cartKey, items)
    }

    suspend fun deleteCart(cartKey: String) {
        repository.deleteCart(cartKey)
    }

    /**
     * Card details arrive as separate strings for the token, masked number, provider and CVC
     * token, and are forwarded exactly as given. The returned ReservationData is whatever the
     * repository builds.
     */
    suspend fun makeBook(
        data: CheckoutData,
        cardToken: String,
        cardMasked: String,
        cardProvider: String,
        cvcToken: String
    ): ReservationData =
        repository.makeBook(data, cardToken, cardMasked, cardProvider, cvcToken)

    suspend fun getUserCards(): List<UserCard> = repository.getUserCards()

    suspend fun removeCard(cardId: Int): Boolean = repository.removeCard(cardId)

    suspend fun getExtraRewards(staylistId: Int, hotelId: String): ExtraRewardRule =
        repository.getExtraRewards(staylistId, hotelId)

    /**
     * Unlike the other methods, this one does not suspend and returns nothing. The link arrives
     * only through generateUrlCallback, and the share repository decides when that callback runs.
     */
    fun generateCartBranchLink(
        hotelId: String,
        hotelTitle: String,
        hotelImage: String,
        totalPrice: Int,
        destinationId: String,
        destinationType: String,
        destinationTitle: String,
        destinationLatitude: Double,
        destinationLongitude: Double,
        currencySymbol: String,
        items: List<ShareCartItem>,
        generateUrlCallback: (url: String) -> Unit
    ) {
        shareRepository.generateCartBranchLink(
            hotelId = hotelId,
            hotelTitle = hotelTitle,
            hotelImage = hotelImage,
            totalPrice = totalPrice,
            destinationId = destinationId,
            destinationType = destinationType,
            destinationTitle = destinationTitle,
            destinationLatitude = destinationLatitude,
            destinationLongitude = destinationLongitude,
            currencySymbol = currencySymbol,
            items = items,
            generateUrlCallback = generateUrlCallback
        )
    }
}
