/*
 * Loads and changes staylists and their hotels through two network APIs, turning each response
 * body into domain objects with mapToDomain. The membership calls send one request each and return
 * the staylist as the server reports it afterwards. The hotel calls read dates, guests, language
 * and currency from the preferences manager at call time, so a change there affects only later
 * calls.
 */
package me.dravezo.staylist.data.repository

import java.text.SimpleDateFormat
import java.util.Locale
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.util.ResponseSortingUtil
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.formatForApiRequests
import me.dravezo.core.extensions.getMidnight
import me.dravezo.core.extensions.getAsDays

class StaylistRepository(
    private val api: StaylistApi,
    private val userApi: UserApi,
    private val preferencesManager: SSPreferencesManager,
    private val sortingUtil: ResponseSortingUtil,
) {

    /**
     * The returned staylist comes from the server response, not from local state, so callers see
     * the membership as the server recorded it.
     */
    suspend fun joinStaylist(staylist: Int): Staylist {
        val resp = api.joinStaylist(staylist)
        return resp.data.mapToDomain()
    }

    suspend fun leaveStaylist(staylist: Int): Staylist {
        val resp = api.leaveStaylist(staylist)
        return resp.data.mapToDomain()
    }

    suspend fun removeFriendFromStaylist(staylist: Int, friendId: Int): Staylist {
        val resp = api.removeFriendFromStaylist(staylist, friendId)
        return resp.data.mapToDomain()
    }

    suspend fun stopCollaboration(staylistId: Int): Staylist {
        val resp = api.stopCollaboration(staylistId)
        return resp.data.mapToDomain()
    }

    /**
     * When no user is stored, the country code falls back to "us". Results are reordered by
     * sortPrices against hotelIds, so callers can rely on the order they asked for.
     */
    suspend fun getHotelPrices(hotelIds: List<String>): List<HotelPrice> {
        val response = api.getHotelPrices(
            preferencesManager.startDate.formatForApiRequests(),
            preferencesManager.finishDate.formatForApiRequests(),
            preferencesManager.adults,
            preferencesManager.rooms,
            preferencesManager.languageCode,
            preferencesManager.currencyCode,
            preferencesManager.user?.countryCode ?: "us",
            hotelIds
        )
        return response.data.map { it.mapToDomain() }.let { sortingUtil.sortPrices(it, hotelIds) }
    }

    /**
     * The night count is computed once and passed into every hotel's mapping. Results are then
     * sorted to follow the hotelIds order.
     */
    suspend fun getHotelDetails(hotelIds: List<String>, staylistId: Int): List<Hotel> {
        val night = preferencesManager.startDate.getMidnight().time
        val finish = preferencesManager.finishDate.getMidnight().time
        // Both dates are cut to midnight first, so the time of day cannot change the count.
        // Rounding to the nearest whole day absorbs a daylight-saving hour: finish 48 hours after
        // start gives 172800000 / 1000 / 60 / 60 / 24 = 2 nights.
        val nights = (finish - night).getAsDays()
        return api.getHotelDetails(
            preferencesManager.languageCode,
            hotelIds,
            staylistId
        ).data.map { it.mapToDomain(nights) }.let { sortingUtil.sortHotelDetails(it, hotelIds) }
    }

    /**
     * This call pages from the caller's offset with a fixed page size of 100. Dates are formatted
     * here as yyyy-MM-dd with an English locale, not with formatForApiRequests. The same response
     * yields both the staylist and its hotels.
     */
    suspend fun getStaylistHotels(staylistId: Int, offset: Int): Pair<Staylist, List<HotelPreview>> {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val response = userApi.getStaylistHotels(
            staylistId,
            offset,
            100,
            dateFormatter.format(preferencesManager.startDate),
            dateFormatter.format(preferencesManager.finishDate),
            preferencesManager.adults,
            preferencesManager.languageCode,
            preferencesManager.currencyCode
        ).data
        val staylist = response.mapToDomain()
        // A null item list becomes an empty list, so callers never get null hotels.
        val hotels = response.items?.map { it.mapToDomain() } ?: listOf()
        return Pair(staylist, hotels)
    }

    suspend fun getStaylistInfo(staylistId: Int): Staylist {
        val resp = userApi.getStaylistInfo(staylistId)
        return resp.data.mapToDomain()
    }

    /**
     * The response is discarded; only a thrown error reaches the caller.
     */
    suspend fun trackShareStaylist(staylistId: Int) {
        api.trackShareStaylist(staylistId)
    }
}
