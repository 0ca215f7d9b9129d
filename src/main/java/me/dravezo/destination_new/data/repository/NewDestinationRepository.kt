/*
 * Fetches hotel lists, map places, prices, details and filter categories from NewDestinationApi,
 * and maps each response's data list to domain entities with mapToDomain. Trip settings such as
 * dates, adults, rooms, language and currency are not passed in by callers; every method reads
 * them from SSPreferencesManager when it runs, so a change there shows up in the next request.
 * Price and detail results are then handed to ResponseSortingUtil together with the hotelIds that
 * were requested. The repository keeps no state of its own beyond its three collaborators.
 */
package me.dravezo.destination_new.data.repository

import java.text.SimpleDateFormat
import java.util.Locale

import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.util.ResponseSortingUtil
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.extensions.formatForApiRequests
import me.dravezo.core.extensions.getMidnight
import me.dravezo.destination_new.data.networking.NewDestinationApi
import me.dravezo.destination_new.domain.entity.BookingFilterCategory
import me.dravezo.core.extensions.getAsDays

class NewDestinationRepository(
    private val api: NewDestinationApi,
    private val preferencesManager: SSPreferencesManager,
    private val sortingUtil: ResponseSortingUtil,
) {
    /**
     * These are the only two values this class sends as orderDirection to the hotel list endpoint.
     */
    companion object {
        private const val SORT_ASCENDING = "asc"
        private const val SORT_DESCENDING = "desc"
    }

    /**
     * The sort value is sent unchanged as order, and ascending only chooses between the two
     * direction strings. The four filter lists are forwarded as given, nulls included.
     */
    suspend fun getDestinationHotels(
        id: String?,
        firstHotelId: String?,
        searchType: SearchType,
        sort: String?,
        ascending: Boolean,
        offset: Int,
        stars: List<String>?,
        propertyTypes: List<String>?,
        hotelFacilityIds: List<String>?,
        roomFacilityIds: List<String>?,
    ): List<HotelPreview> {
        // A new formatter is built on each call, so no instance is shared between coroutines;
        // SimpleDateFormat is not thread-safe. Locale.ENGLISH keeps the output to a form like
        // 2-digit months and days whatever the device locale is.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // The id fills only the parameter that matches searchType; the other id parameters stay
        // null. CITY and HOTEL both send it as city. offset pages through results 100 at a
        // time.
        return api.getDestinationHotels(
            city = if (searchType == SearchType.CITY || searchType == SearchType.HOTEL) id else null,
            firstHotelId = firstHotelId,
            region = if (searchType == SearchType.REGION) id else null,
            district = if (searchType == SearchType.DISTRICT) id else null,
            airport = if (searchType == SearchType.AIRPORT) id else null,
            country = if (searchType == SearchType.COUNTRY) id else null,
            landmark = if (searchType == SearchType.LANDMARK) id else null,
            order = sort,
            orderDirection = if (ascending) SORT_ASCENDING else SORT_DESCENDING,
            offset = offset,
            stars = stars,
            propertyTypes = propertyTypes,
            hotelFacilityIds = hotelFacilityIds,
            roomFacilityIds = roomFacilityIds,
            limit = 100,
            dateStart = formatter.format(preferencesManager.startDate),
            dateEnd = formatter.format(preferencesManager.finishDate),
            adults = preferencesManager.adults,
            language = preferencesManager.languageCode,
            currency = preferencesManager.currencyCode
        ).data.map { it.mapToDomain() }
    }

    suspend fun getHotelPrices(hotelIds: List<String>?): List<HotelPrice> {
        // Unlike the list calls, this request also sends rooms and a country code, and it formats
        // its dates with formatForApiRequests. If there is no user, or the user has no
        // countryCode, "us" is sent instead.
        val prices = api.getHotelPrices(
            dateStart = preferencesManager.startDate.formatForApiRequests(),
            dateEnd = preferencesManager.finishDate.formatForApiRequests(),
            adults = preferencesManager.adults,
            rooms = preferencesManager.rooms,
            language = preferencesManager.languageCode,
            currency = preferencesManager.currencyCode,
            countryCode = preferencesManager.user?.countryCode ?: "us",
            hotelIds = hotelIds
        ).data.map { it.mapToDomain() }
        // A null hotelIds is passed to the sorter as an empty list, so sortPrices always receives
        // a non-null reference list.
        return sortingUtil.sortPrices(prices, hotelIds.orEmpty())
    }

    suspend fun getHotelDetails(hotelIds: List<String>?): List<Hotel> {
        // Both dates go through getMidnight before the difference is divided into 86,400,000 ms
        // days. For example, 259,200,000 ms gives 3 nights. Rounding absorbs an hour gained or lost at a
        // daylight-saving change.
        val startDate = preferencesManager.startDate.getMidnight()
        val finishDate = preferencesManager.finishDate.getMidnight()
        // Number of nights between check-in and check-out
        val duration = (finishDate.time - startDate.time).getAsDays()
        // Each mapped hotel receives the night count. For example, two midnights 3 days apart give
        // a duration of 3.
        var hotels = api.getHotelDetails(
            language = preferencesManager.languageCode,
            hotelIds = hotelIds
        ).data.map { it.mapToDomain(duration) }
        // This mirrors getHotelPrices: the results and the requested ids, with a null list turned
        // into an empty one, go to the sorter.
        hotels = sortingUtil.sortHotelDetails(hotels, hotelIds.orEmpty())
        return hotels
    }

    /**
     * The search area is a point plus a radius. Since this call sends no offset or sort, it
     * returns a single batch of at most 50 places.
     */
    suspend fun getMapHotels(
        latitude: Double,
        longitude: Double,
        radius: Float,
        stars: List<String>?,
        propertyTypes: List<String>?,
        hotelFacilityIds: List<String>?,
        roomFacilityIds: List<String>?
    ): List<HotelPreview> {
        // This formatter follows the same per-call pattern and yyyy-MM-dd format as the one in
        // getDestinationHotels.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return api.getDestinationMapPlaces(
            latitude = latitude,
            longitude = longitude,
            radius = radius,
            stars = stars,
            propertyTypes = propertyTypes,
            hotelFacilityIds = hotelFacilityIds,
            roomFacilityIds = roomFacilityIds,
            limit = 50,
            dateStart = formatter.format(preferencesManager.startDate),
            dateEnd = formatter.format(preferencesManager.finishDate),
            adults = preferencesManager.adults,
            language = preferencesManager.languageCode,
            currency = preferencesManager.currencyCode
        ).data.map { it.mapToDomain() }
    }

    /**
     * Only the language is sent, so the filter categories do not depend on the stored dates,
     * guests or currency.
     */
    suspend fun getDestinationFilters(): List<BookingFilterCategory> =
        api.getDestinationFilters(
            language = preferencesManager.languageCode).data.map { it.mapToDomain() }
}
