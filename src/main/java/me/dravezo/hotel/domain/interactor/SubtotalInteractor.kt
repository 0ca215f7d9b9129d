/*
 * Serves the subtotal screen by forwarding calls unchanged. Link generation for a shared cart goes
 * to ShareRepository, and saving or deleting a stored cart goes to HotelRepository. Here
 * hotelTitle is non-null, unlike the same save call in HotelInteractor.
 */
package me.dravezo.hotel.domain.interactor

import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.hotel.data.repository.HotelRepository

class SubtotalInteractor(
    private val shareRepository: ShareRepository,
    private val hotelRepository: HotelRepository
) {
    /**
     * Returns nothing, so generateUrlCallback is the only way the caller receives the link. The
     * callback is passed along untouched, together with every cart and destination field.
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
        generateUrlCallback: (sharingUrl: String) -> Unit
    ) {
        shareRepository.generateCartBranchLink(
            hotelId,
            hotelTitle,
            hotelImage,
            totalPrice,
            destinationId,
            destinationType,
            destinationTitle,
            destinationLatitude,
            destinationLongitude,
            currencySymbol,
            items,
            generateUrlCallback
        )
    }

    suspend fun saveCart(hotelId: String, hotelTitle: String, items: List<LocalCartItem>): String {
        return hotelRepository.saveCart(hotelId, hotelTitle, items)
    }

    suspend fun deleteCart(cartKey: String) {
        hotelRepository.deleteCart(cartKey)
    }
}
