/*
 * Fetches hotel, rate, route, static map, place search and video data from the remote API and maps
 * each response's data into domain entities. Calls that depend on the trip read guest counts,
 * country, currency, language and stay dates from the preferences manager at call time, so changes
 * there apply from the next call on. Recent place searches live in the local database, where the
 * history is trimmed before each insert once it reaches ten rows. Video ids are kept in a
 * per-hotel cache after the first fetch. No call order between the methods is required.
 */
package me.dravezo.core.data.repository

import java.text.SimpleDateFormat
import java.util.Locale
import me.dravezo.core.data.cache.YoutubeReviewsCache
import me.dravezo.core.data.networking.BComApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.storage.database.SSDatabase
import me.dravezo.core.data.storage.database.entity.SearchGooglePlaceHistory
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.domain.entity.RouteData
import me.dravezo.core.domain.entity.StaticMap
import me.dravezo.core.extensions.formatForApiRequests
import me.dravezo.core.extensions.getMidnight
import me.dravezo.core.extensions.getAsDays

class HotelInfoRepository(
    private val api: BComApi,
    private val preferencesManager: SSPreferencesManager,
    private val database: SSDatabase,
    private val youtubeCache: YoutubeReviewsCache
) {

    suspend fun buildRoute(
        travelMode: String,
        origin: Pair<Double, Double>,
        destination: Pair<Double, Double>
    ): RouteData {
        // Joins the pair as "first,second" with no space; e.g. Pair(52.37, 4.89) becomes
        // "52.37,4.89".
        val originStr = "${origin.first},${origin.second}"
        val destinationStr = "${destination.first},${destination.second}"
        return api.getMapRoute(travelMode, originStr, destinationStr).data.mapToDomain()
    }

    /**
     * In this variant the origin is an identifier string passed to the API unchanged, while the
     * destination is still a coordinate pair.
     */
    suspend fun buildRoute(
        travelMode: String,
        originId: String,
        destination: Pair<Double, Double>
    ): RouteData {
        val destinationStr = "${destination.first},${destination.second}"
        return api.getMapRoute(travelMode, originId, destinationStr).data.mapToDomain()
    }

    suspend fun getHotelRatesSummary(
        hotelId: String
    ): HotelRatesSummary {
        // A fixed English locale keeps the digits and pattern stable whatever the device locale
        // is; unlike getHotel, the stored dates are formatted without first moving them to
        // midnight.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val adults = preferencesManager.adults
        val rooms = preferencesManager.rooms
        // This is null when no user is stored, and the null is passed on to the API.
        val country = preferencesManager.user?.countryCode
        val checkinDay = dateFormat.format(preferencesManager.startDate)
        val checkoutDay = dateFormat.format(preferencesManager.finishDate)

        return api.getHotelRatesSummary(hotelId, checkinDay, checkoutDay, adults, rooms, country).data.mapToDomain()
    }

    suspend fun searchPlaces(query: String): List<GooglePlaceSearchItem> {
        return api.searchPlaces(query).data.map { it.mapToDomain() }
    }

    suspend fun getRecentSearches(): List<GooglePlaceSearchItem> {
        // Converts stored history rows back into search items and drops the savedAt timestamp.
        return database.searchGooglePlaceHistoryDao().getLast10().map {
            GooglePlaceSearchItem(
                id = it.id,
                title = it.title,
                subtitle = it.subtitle
            )
        }
    }

    suspend fun addRecentPlaceSearch(item: GooglePlaceSearchItem) {
        val dbObj = SearchGooglePlaceHistory(
            id = item.id,
            title = item.title,
            subtitle = item.subtitle,
            savedAt = System.currentTimeMillis()
        )
        database.searchGooglePlaceHistoryDao().apply {
            // The full history is read before inserting, so the size check sees the rows without
            // the new item.
            val existed = getAll()
            // With 10 or more entries, drop the last one unless this place is already stored
            if (existed.size >= 10 && existed.find { it.id == item.id } == null) {
                // Which row is removed depends on the order in which getAll returns rows.
                val last = existed.last()
                delete(last)
            }
            // An item whose id is already stored is still inserted; how the existing row is
            // handled is up to the DAO.
            insert(dbObj)
        }
    }

    suspend fun getHotel(
        hotelId: String,
        staylistId: Int?
    ): Hotel {
        val adults = preferencesManager.adults
        val rooms = preferencesManager.rooms
        val country = preferencesManager.user?.countryCode
        // Normalising both dates to midnight makes the difference below a whole number of days,
        // apart from clock shifts.
        val checkinDate = preferencesManager.startDate.getMidnight()
        val checkoutDate = preferencesManager.finishDate.getMidnight()
        val difference = checkoutDate.time - checkinDate.time
        // Both dates are at midnight, so this counts whole nights, rounded to the nearest night
        // so a 23- or 25-hour day still counts as one; e.g. 259,200,000 ms / 86,400,000 = 3.
        val daysDifference = difference.getAsDays()
        val checkin = checkinDate.formatForApiRequests()
        val checkout = checkoutDate.formatForApiRequests()
        val currency = preferencesManager.currencyCode
        val language = preferencesManager.languageCode

        // The night count goes to the mapper together with the response data, and staylistId is
        // passed on even when it is null.
        return api.getHotelWithRates(hotelId, checkin, checkout, currency, language, adults, rooms, country, staylistId).data.mapToDomain(daysDifference)
    }

    suspend fun getStaticMap(
        hotelId: String,
        origin: String?
    ): StaticMap {
        return api.getStaticMap(hotelId, origin).data.mapToDomain()
    }

    suspend fun getYoutubeVideoIds(hotelId: String): List<String> {
        // A cached entry is returned without any network call, and only a null from the cache
        // leads to a fetch.
        youtubeCache.get(hotelId)?.let {
            return it
        }
        // Null ids in the response are dropped before caching, so the cached and returned lists
        // hold only non-null strings.
        val videos = api.getYoutubeVideos(hotelId).data.filterNotNull()
        // If the API call throws, nothing is cached and the next call tries the fetch again.
        youtubeCache.put(hotelId, videos)
        return videos
    }
}
