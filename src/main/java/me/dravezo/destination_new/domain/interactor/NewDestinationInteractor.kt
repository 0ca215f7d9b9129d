/*
 * Passes destination-screen requests straight through to three injected repositories, keeping no
 * state of its own. Hotel lists, prices, details, map hotels and filter categories go to the
 * destination repository. Single-hotel, static-map and video-id lookups go to the hotel info
 * repository, and share links go to the share repository. The only logic added is turning a SortBy
 * value into a sort name plus an ascending flag for destination lists. Every method except
 * getShareLink is a suspend function, so callers need a coroutine for all the others.
 */
package me.dravezo.destination_new.domain.interactor

import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.StaticMap
import me.dravezo.destination_new.data.repository.NewDestinationRepository
import me.dravezo.destination_new.domain.entity.BookingFilterCategory
import me.dravezo.destination_new.presentation.destination.sort.SortBy

class NewDestinationInteractor(
    private val destinationRepository: NewDestinationRepository,
    private val hotelInfoRepository: HotelInfoRepository,
    private val shareRepository: ShareRepository
) {
    suspend fun getDestinationHotels(
        id: String?,
        firstHotelId: String?,
        searchType: SearchType,
        sortBy: SortBy,
        offset: Int,
        stars: List<String>?,
        propertyTypes: List<String>?,
        hotelFacilityIds: List<String>?,
        roomFacilityIds: List<String>?
    ): List<HotelPreview> {
        // Only PRICE_DESC and STARS_DESC give false; any other SortBy value gives asc = true, so a
        // new descending option would sort ascending unless it is added here.
        val asc: Boolean = sortBy != SortBy.PRICE_DESC && sortBy != SortBy.STARS_DESC
        // The repository receives the enum's sortName string and the separate asc flag, not the
        // SortBy itself.
        return destinationRepository.getDestinationHotels(
            id, firstHotelId, searchType, sortBy.sortName, asc, offset, stars, propertyTypes, hotelFacilityIds, roomFacilityIds
        )
    }

    suspend fun getHotelPrices(hotelIds: List<String>?): List<HotelPrice> {
        return destinationRepository.getHotelPrices(hotelIds)
    }

    suspend fun getHotelDetails(hotelIds: List<String>?): List<Hotel> {
        return destinationRepository.getHotelDetails(hotelIds)
    }

    suspend fun getMapHotels(
        latitude: Double,
        longitude: Double,
        radius: Float,
        stars: List<String>?,
        propertyTypes: List<String>?,
        hotelFacilityIds: List<String>?,
        roomFacilityIds: List<String>?
    ): List<HotelPreview> {
        // Unlike getDestinationHotels, no sort or offset is passed, only the centre point, radius
        // and the four filter lists.
        return destinationRepository.getMapHotels(latitude, longitude, radius, stars, propertyTypes, hotelFacilityIds, roomFacilityIds)
    }

    suspend fun getDestinationFilters(): List<BookingFilterCategory> = destinationRepository.getDestinationFilters()

    /**
     * The repository's second argument is always null from this call.
     */
    suspend fun getHotel(hotelId: String): Hotel = hotelInfoRepository.getHotel(hotelId, null)

    suspend fun getStaticMap(hotelId: String, origin: String?): StaticMap = hotelInfoRepository.getStaticMap(hotelId, origin)

    suspend fun getYoutubeVideoIds(hotelId: String): List<String> = hotelInfoRepository.getYoutubeVideoIds(hotelId)

    /**
     * Not a suspend function, so it returns its String synchronously; generateUrlCallback is
     * handed to the repository unchanged, and the argument before it is always null.
     */
    fun getShareLink(hotelId: String, hotelTitle: String?, hotelPhoto: String?, startDate: String, finishDate: String, destinationData: DestinationData, generateUrlCallback: (String) -> Unit): String =
            shareRepository.getHotelShareLink(hotelId, hotelTitle, hotelPhoto, startDate, finishDate, destinationData, null, generateUrlCallback)

}
