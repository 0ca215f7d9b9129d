/*
 * Passes hotel-screen requests straight through to two repositories. Hotel loading and saving,
 * updating or deleting a cart go to HotelRepository, and share-link creation goes to
 * ShareRepository. Nothing is stored here, and every argument and result is handed on unchanged.
 */
package me.dravezo.hotel.domain.interactor

import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.hotel.data.repository.HotelRepository

class HotelInteractor(
    private val repository: HotelRepository,
    private val shareRepository: ShareRepository
) {
    suspend fun getHotelWithRates(hotelId: String): Hotel? {
        return repository.getHotelWithRates(hotelId)
    }

    /**
     * Returns the repository's String and also passes generateUrlCallback on untouched. The URL
     * can therefore reach the caller through the return value, the callback or both, and
     * ShareRepository decides which and when.
     */
    fun getShareLink(
        hotelId: String,
        hotelTitle: String?,
        hotelPhoto: String?,
        startDate: String,
        finishDate: String,
        destinationData: DestinationData,
        staylistId: Int?,
        generateUrlCallback: (sharingUrl: String) -> Unit
    ): String {
        return shareRepository.getHotelShareLink(
            hotelId,
            hotelTitle,
            hotelPhoto,
            startDate,
            finishDate,
            destinationData,
            staylistId,
            generateUrlCallback
        )
    }

    suspend fun saveCart(hotelId: String, hotelTitle: String?, items: List<LocalCartItem>): String {
        return repository.saveCart(hotelId, hotelTitle, items)
    }

    suspend fun updateCart(
        hotelId: String,
        hotelTitle: String?,
        cartKey: String,
        items: List<LocalCartItem>
    ): String {
        return repository.updateCart(hotelId, hotelTitle, cartKey, items)
    }

    suspend fun deleteCart(cartKey: String) {
        repository.deleteCart(cartKey)
    }
}
